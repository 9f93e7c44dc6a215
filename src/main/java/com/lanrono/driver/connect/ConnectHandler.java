/*
 * Handles messages posted to a ConnectManager's handler on the handler's thread: code 1 starts
 * HomePageOne from its static instance with a "value" extra of 1, and every other code is ignored.
 */
package com.lanrono.driver.connect;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lanrono.driver.activity.HomePageOne;

class ConnectHandler extends Handler {

	final ConnectManager manager;

	ConnectHandler(ConnectManager connectManager) {
		manager = connectManager;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			Intent intent = new Intent();
			intent.setClass(HomePageOne.instance, HomePageOne.class);
			intent.putExtra("value", 1);
			HomePageOne.instance.startActivity(intent);
			break;

		default:
			break;
		}
	}
}
