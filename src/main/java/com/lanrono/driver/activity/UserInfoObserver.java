/*
 * Loads the user profile for UserInfoAll. A successful reply's data is parsed into a
 * UserInfoModel, stored in the activity's userInfo field and passed to bindModel.
 */
package com.lanrono.driver.activity;

import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.bean.UserInfoModel;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.net.NetManager;

import org.json.JSONObject;

class UserInfoObserver implements NetManager.JSONObserver {
	final UserInfoAll activity;

	UserInfoObserver(UserInfoAll activity) {
		this.activity = activity;
	}

	@Override
	public void failure(String s) {
	}

	@Override
	public void onstart() {
	}

	@Override
	public void success(String s) {
	}

	@Override
	public void success(JSONObject json) {
		ReturnMode returnMode = MessageBuilder.parseObject(json.toString(), ReturnMode.class);
		if (returnMode.getSuccess()) {
			activity.userInfo = MessageBuilder.parseObject(returnMode.getData().toString(), UserInfoModel.class);
			activity.bindModel(activity.userInfo);
		}
	}
}
