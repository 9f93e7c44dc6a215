/*
 * Dialog button listener that finishes the Paying activity directly, whichever dialog button it is
 * attached to.
 */
package com.lanrono.driver.activity;

import android.content.DialogInterface;

class PayingFinishListener implements
		android.content.DialogInterface.OnClickListener {

	final Paying paying;

	PayingFinishListener(Paying paying) {
		super();
		this.paying = paying;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.paying.finish();
	}
}
