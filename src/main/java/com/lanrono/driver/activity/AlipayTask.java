/*
 * Runnable that passes an order string to the Alipay SDK PayTask and posts the returned result
 * string to PayBank's handler7 as message what 1.
 */
package com.lanrono.driver.activity;

import android.os.Message;

class AlipayTask implements Runnable {
	private final String orderInfo;
	final PayBank bank;

	AlipayTask(PayBank bank, String orderInfo) {
		super();
		this.bank = bank;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(
				this.bank);

		// pay() waits until the payment flow ends, so its result reaches the UI only through the
		// handler message below.
		String result = alipay.pay(orderInfo);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		this.bank.handler7.sendMessage(msg);
	}
}
