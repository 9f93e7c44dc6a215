package com.lanrono.driver.app;

import android.os.Handler;
import android.os.Message;

import com.lanrono.driver.connect.SocketClient;

/**
 * 收到消息时创建SocketClient
 */
class InitHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			// Any message replaces socketClient. If construction throws, the previous client
			// stays.
			AppContext.socketClient = new SocketClient();
		} catch (Exception e) {
		}
	}
}
