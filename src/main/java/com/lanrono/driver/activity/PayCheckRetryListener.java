/*
 * Retry-button listener for the no-payment-found dialog: it shows PayBank's loading indicator,
 * asks PayBank to check the payment status again, then cancels the dialog.
 */
package com.lanrono.driver.activity;

import android.content.DialogInterface;

class PayCheckRetryListener implements
		android.content.DialogInterface.OnClickListener {

	final PayCheckObserver payCheckObserver;

	PayCheckRetryListener(PayCheckObserver payCheckObserver) {
		super();
		this.payCheckObserver = payCheckObserver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.payCheckObserver.bank.showLoading(this.payCheckObserver.bank.context,
				"正在检测支付结果");
		this.payCheckObserver.bank.checkPaymentStatus();
		dialog.cancel();
	}

}
