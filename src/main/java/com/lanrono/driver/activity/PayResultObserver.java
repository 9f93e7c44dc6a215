/*
 * Reports the outcome of a payment-status request made from Paying. onstart creates and shows a
 * loading dialog stored in payStatusHelper, and both failure and the JSON reply cancel it if it is
 * still showing. A failure only toasts the error. A JSON reply hides the web overlay, advances the
 * switcher and shows the success or the failure layout by the reply's success flag.
 */
package com.lanrono.driver.activity;

import android.view.View;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.net.NetManager.JSONObserver;

import org.json.JSONObject;

class PayResultObserver implements JSONObserver{

	final Paying paying;
	
	PayResultObserver(Paying paying){
		this.paying=paying;
	}
	
	@Override
	public void failure(String errmsg) {
		// The null check covers a failure that arrives before onstart has created the dialog.
		if (this.paying.payStatusHelper != null
				&& this.paying.payStatusHelper.isShowing())
			this.paying.payStatusHelper.cancel();
		AppContext.showToast(this.paying.context, errmsg);
	}

	@Override
	public void success(String results) {
	}

	@Override
	public void success(JSONObject result) {
		if (this.paying.payStatusHelper != null
				&& this.paying.payStatusHelper.isShowing())
			this.paying.payStatusHelper.cancel();
		this.paying.overView.setVisibility(View.GONE);

		ReturnMode mode = MessageBuilder.parseObject(result.toString(),
				ReturnMode.class);
		this.paying.switcher.showNext();
		if (mode.getSuccess()) {
			AppContext.showToast(this.paying.context, "");
			this.paying.successLayout.setVisibility(View.VISIBLE);
			this.paying.failLayout.setVisibility(View.GONE);
		}else {
			AppContext.showToast(this.paying.context, "支付不成功！");
			this.paying.successLayout.setVisibility(View.GONE);
			this.paying.failLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onstart() {
		this.paying.payStatusHelper = new LoadingDialog(this.paying.context,
				"正在确认支付结果...");
		this.paying.payStatusHelper.show();
	}

}
