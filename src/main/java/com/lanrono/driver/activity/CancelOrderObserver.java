/*
 * Handles the network callbacks of an order cancellation sent from CancelOrder. A loading dialog
 * shows while the request runs and is hidden on every outcome, and the screen closes only when the
 * parsed reply reports success.
 */
package com.lanrono.driver.activity;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.net.NetManager;
import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

class CancelOrderObserver implements NetManager.JSONObserver {
	final CancelOrder activity;

	CancelOrderObserver(CancelOrder cancelOrder) {
		activity = cancelOrder;
	}

	@Override
	public void failure(String s) {
		activity.dismissLoading();
		AppContext.showToast(activity.pageContext, s);
	}

	@Override
	public void onstart() {
		activity.showLoading(activity.pageContext, "正在发送...");
	}

	@Override
	public void success(String s) {
		activity.dismissLoading();
	}

	@Override
	public void success(JSONObject result) {
		activity.dismissLoading();
		ReturnMode returnMode = JSON.parseObject(
				result.toString(), ReturnMode.class);
		// A reply with success false keeps the screen open and shows no message.
		if (returnMode.getSuccess()) {
			activity.finish();
		}
	}
}
