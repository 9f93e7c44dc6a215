/*
 * Receives the reply to the driverinit request that ConnectManager posts. On success, if the data
 * holds an order with a nonzero ID, it opens GetCaseSuccess with that order as the serializable
 * "mode" extra and "value" 1.
 */
package com.lanrono.driver.connect;

import android.content.Intent;
import android.os.Bundle;

import com.lanrono.driver.Entity.TodayData;
import com.lanrono.driver.activity.GetCaseSuccess;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.net.NetManager.JSONObserver;
import com.lanrono.driver.util.PreferenceUtils;
import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

class DriverInitObserver implements JSONObserver {

	final ConnectManager manager;

	DriverInitObserver(ConnectManager connectManager) {
		manager = connectManager;
	}

	@Override
	public void onstart() {

	}

	@Override
	public void success(JSONObject result) {
		ReturnMode returnMode = MessageBuilder.parseObject(
				result.toString(), ReturnMode.class);
		if (returnMode.getSuccess()) {
			TodayData data = JSON.parseObject(returnMode.getData().toString(),
					TodayData.class);
			if (data.getOrderData() != null
					&& data.getOrderData().getID() != 0) {

				Intent intent = new Intent();
				intent.setClass(manager.context, GetCaseSuccess.class);
				intent.putExtra("value", 1);
				// Starting an activity from a Context that is not an Activity needs the new-task
				// flag; the manager's context is not checked to be one.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle bundle = new Bundle();
				bundle.putSerializable("mode", data.getOrderData());
				intent.putExtras(bundle);
				manager.context.startActivity(intent);

			}
		} else {
			// Only this exact message clears the stored mUserKey preference; any other failure
			// message is ignored.
			if (returnMode.getMsg().equals("AppKey错误"))
				PreferenceUtils.putString(manager.context, "mUserKey", "");
		}
	}

	@Override
	public void failure(String error) {

	}

	@Override
	public void success(String result) {

	}

}
