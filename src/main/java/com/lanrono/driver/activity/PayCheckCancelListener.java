/*
 * Negative-button listener for the no-payment-found dialog built by PayCheckObserver; it only
 * cancels the dialog and leaves PayBank on screen.
 */
package com.lanrono.driver.activity;

import android.content.DialogInterface;

class PayCheckCancelListener implements
		android.content.DialogInterface.OnClickListener {

	final PayCheckObserver payCheckObserver;

	PayCheckCancelListener(PayCheckObserver payCheckObserver) {
		super();
		this.payCheckObserver = payCheckObserver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
