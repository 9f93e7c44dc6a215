package com.lanrono.driver.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.app.CommonUtils;
import com.lanrono.driver.connect.MessageListener;
import com.lanrono.driver.connect.SocketClient;

public class ConnectivityReceiver extends BroadcastReceiver {
	private ConnectivityManager connectivityManager;
	private NetworkInfo info;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			Log.d("MyReceiver", "网络状态已经改变");
			// 通知监听器
			for (MessageListener listener : SocketClient.listeners) {
				listener.onConnectionChange(CommonUtils
						.isNetworkAvailable(context));
			}

			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			info = connectivityManager.getActiveNetworkInfo();

			// With no active or available network, the socket is closed and the
			// shared reference is cleared. NetworkCheckTask then asks for a new init once the
			// network is up.
			if (info == null || !info.isAvailable()) {
				if (AppContext.socketClient != null) {
					AppContext.socketClient.closeConnection();
				}
				AppContext.socketClient = null;
			}
		} else if (action.equals("com.lanrono.driver.server")) {
		}
	}
}
