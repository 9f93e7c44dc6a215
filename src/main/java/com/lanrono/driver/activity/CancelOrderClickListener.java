/*
 * Confirms an order cancellation from a dialog button by sending a close-order message for the
 * owner's order over the shared socket, with a loading spinner shown and owner.taskHelper started
 * first. With no socket present, a new SocketClient is created and a retry toast is shown instead.
 */
package com.lanrono.driver.activity;

import android.content.DialogInterface;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.connect.SocketClient;

class CancelOrderClickListener implements DialogInterface.OnClickListener {
	final GetCaseSuccess owner;

	CancelOrderClickListener(GetCaseSuccess getCaseSuccess) {
		owner = getCaseSuccess;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (AppContext.socketClient != null) {
			owner.showLoading(owner.context,"正在取消订单");
			owner.taskHelper.start();
			AppContext.socketClient.sendMessage(MessageBuilder
					.closeOrder(AppContext.getUserKey(), owner.orderId,
							AppContext.getDriverId(), 1).trim());
		} else {
			if (AppContext.socketClient != null) {
				AppContext.socketClient.closeConnection();
			}
			AppContext.socketClient = new SocketClient();
			AppContext.showToast(owner.context, "网络连接失败请稍候重试");
		}
		// The dialog is cancelled on both branches, so it closes whether or not the message was
		// sent.
		dialog.cancel();
	}
	
}
