/*
 * Handles the login request that is sent right after registration. On a successful ReturnMode it
 * reads Key and Id from the data payload and stores them in preferences as mUserKey and mUserId.
 * It then replaces any open socket client with a new one, closes every activity through AppManager
 * and starts HomePageOne. A rejected login shows the server message. A transport failure closes
 * all activities, broadcasts registerFinish and returns to MainPageActivity.
 */
package com.lanrono.driver.activity;

import android.content.Intent;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.app.AppManager;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.connect.SocketClient;
import com.lanrono.driver.net.NetManager;
import com.lanrono.driver.util.PreferenceUtils;
import com.alibaba.fastjson.JSON;

import java.util.Map;

import org.json.JSONObject;

class RegisterPasswordLoginObserver implements NetManager.JSONObserver {
	final RegisterPassword activity;

	RegisterPasswordLoginObserver(RegisterPassword activity) {
		this.activity = activity;
	}

	@Override
	public void onstart() {
	}

	@Override
	public void success(String json) {
		activity.dismissLoading();
	}

	@Override
	public void success(JSONObject json) {
		activity.dismissLoading();
		ReturnMode mode = MessageBuilder.parseObject(json.toString(),
				ReturnMode.class);
		if (mode.getSuccess()) {
			// The data must be a JSON object whose Id is an integer, or the cast below throws.
			Map map = JSON.parseObject(mode.getData().toString().trim());
			String key = map.get("Key").toString();
			int id = (Integer) map.get("Id");
			PreferenceUtils.putInt(AppContext.appContext, "mUserId", id);
			PreferenceUtils.putString(AppContext.appContext, "mUserKey", key
					+ "");
			// The old connection is closed before a new one is assigned, so AppContext holds a
			// single client.
			if (AppContext.socketClient != null) {
				AppContext.socketClient.closeConnection();
			}
			AppContext.socketClient = new SocketClient();
			AppManager.getInstance().finishAllActivities();
			Intent intent = new Intent();
			intent.setClass(activity.getApplicationContext(), HomePageOne.class);
			activity.startActivity(intent);
		} else {
			AppContext.showToast(activity.pageContext, mode.getMsg());
		}
	}

	@Override
	public void failure(String failureMsg) {
		AppContext.showToast(activity.pageContext, "登录失败，请重新登录");
		AppManager.getInstance().finishAllActivities();
		activity.getApplicationContext().sendBroadcast(
				new Intent("registerFinish"));
		Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(), MainPageActivity.class);
		activity.startActivity(intent);
	}
}
