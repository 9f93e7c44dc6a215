/*
 * Handles the reply to a network request. A JSON success sends a check-on-the-bus message for the
 * owner's current order over the shared socket while a confirming spinner runs. A failure only
 * shows a retry toast and hides the spinner, and the start and string-success callbacks do
 * nothing. With no socket, a fresh SocketClient is created and a toast is shown instead of
 * sending.
 */
package com.lanrono.driver.activity;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.connect.SocketClient;
import com.lanrono.driver.net.NetManager.JSONObserver;

import org.json.JSONObject;

class ConfirmOrderObserver implements JSONObserver {
	final GetCaseSuccess owner;

	ConfirmOrderObserver(GetCaseSuccess getCaseSuccess) {
		owner = getCaseSuccess;
	}


	@Override
	public void failure(String result) {
		AppContext.showToast(owner.context, "网络连接失败请稍候重试");
		owner.dismissLoading();
	}

	@Override
	public void onstart() {
	}

	@Override
	public void success(String result) {
	}

	@Override
	public void success(JSONObject result) {
		// CoordinateHandler's spinner is closed before the next one is shown.
		owner.dismissLoading();
		// The order id comes from owner.order when orderType is 1 and from owner.driver for any
		// other type, so the field matching the type must be set by then.
		String msg=	MessageBuilder.checkOnTheBus(AppContext.getUserKey(), owner.orderType == 1 ?(owner.order.getID()+"") : owner.driver
				.getOrderId(), AppContext.getDriverId(), 1);
		if (AppContext.socketClient != null) {
			owner.showLoading(owner.context,"正在确认订单!");
			owner.taskHelper.start();
			AppContext.socketClient.sendMessage(msg);
		} else {
			if (AppContext.socketClient != null) {
				AppContext.socketClient.closeConnection();
			}
			AppContext.socketClient = new SocketClient();
			AppContext.showToast(owner.context, "网络连接失败请稍候重试");
		}
	}
	
}
