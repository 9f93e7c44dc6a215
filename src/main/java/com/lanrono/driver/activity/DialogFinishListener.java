/*
 * Dialog button listener that closes the whole PayBank screen rather than only the dialog,
 * whichever button it is on.
 */
package com.lanrono.driver.activity;

import android.content.DialogInterface;

class DialogFinishListener implements
		android.content.DialogInterface.OnClickListener {

	final PayBank bank;

	DialogFinishListener(PayBank bank) {
		super();
		this.bank = bank;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.bank.finish();
	}

}
