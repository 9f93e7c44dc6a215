/*
 * Click listener for MessageMoneyPay that dials a fixed service number through CommonUtils.
 */
package com.lanrono.driver.activity;

import android.view.View;

import com.lanrono.driver.app.CommonUtils;

/**
 * Opens the dialer with the customer-service number shown on the top-up page.
 */
class PhoneClickListener implements View.OnClickListener {
	final MessageMoneyPay activity;

	PhoneClickListener(MessageMoneyPay activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Reads activity.context at click time, so that field must be set before the first tap.
		CommonUtils.dial(activity.context, "4000000000");
	}
}
