package com.lanrono.driver.activity;

import android.os.Handler;
import android.os.Message;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.connect.SocketClient;

class InitHandler extends Handler {
	final HomePageOne owner;

	InitHandler(HomePageOne homePageOne) {
		owner = homePageOne;
	}


	/**
	 * Any message replaces the shared socketClient; if the constructor throws, the previous
	 * value stays.
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			AppContext.socketClient = new SocketClient();
		} catch (Exception e) {

		}

	}

}
