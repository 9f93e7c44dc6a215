/*
 * Dialog button listener for Paying that only cancels the dialog and leaves the payment screen and
 * its web page as they are.
 */
package com.lanrono.driver.activity;

import android.content.DialogInterface;

class PayingCancelListener implements
		android.content.DialogInterface.OnClickListener {

	final Paying paying;

	PayingCancelListener(Paying paying) {
		super();
		this.paying = paying;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
