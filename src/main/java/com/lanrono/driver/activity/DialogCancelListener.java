/*
 * Dialog button listener for PayBank dialogs that just cancels the dialog and leaves the payment
 * screen open.
 */
package com.lanrono.driver.activity;

import android.content.DialogInterface;

class DialogCancelListener implements
		android.content.DialogInterface.OnClickListener {

	final PayBank bank;

	DialogCancelListener(PayBank bank) {
		super();
		this.bank = bank;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
