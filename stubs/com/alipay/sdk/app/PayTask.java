// Stand-in for the Alipay SDK's pay task: there is no Alipay here, so no payment is made.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static String result = "resultStatus={4000};memo={订单支付失败};result={}";

	public PayTask(Activity activity) {
	}

	/** Blocking; answers the not-paid result in Alipay's "resultStatus={..};memo={..};result={..}" form. */
	public String pay(String orderInfo) {
		// orderInfo is ignored; Alipay's SDK pays the order it describes.
		return result;
	}

	/** For tests only: the result string the next payments answer. */
	public static void setResult(String answer) {
		result = answer;
	}
}
