/*
 * Positive-button listener for the payment-confirmed dialog: it cancels the dialog, then finishes
 * the PayBank activity reached through the observer.
 */
package com.lanrono.driver.activity;

import android.content.DialogInterface;

class PayCheckFinishListener implements
		android.content.DialogInterface.OnClickListener {

	final PayCheckObserver payCheckObserver;

	PayCheckFinishListener(PayCheckObserver payCheckObserver) {
		super();
		this.payCheckObserver = payCheckObserver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		this.payCheckObserver.bank.finish();
	}

}
