/*
 * Handles the network callbacks of RegisterMain's SMS code check. onstart shows the activity's
 * loading indicator, and each result callback dismisses it. When the parsed ReturnMode reports
 * success, the server message appears as a toast and the activity moves on through
 * goToLicenseInfo. A rejected code or a transport failure shows the message instead and leaves the
 * user on the page.
 */
package com.lanrono.driver.activity;

import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.net.NetManager;
import com.lanrono.driver.util.AppContextDelegate;

import org.json.JSONObject;

class RegisterMainObserver implements NetManager.JSONObserver {
	final RegisterMain activity;

	RegisterMainObserver(RegisterMain activity) {
		this.activity = activity;
	}

	@Override
	public void onstart() {
		activity.showLoading(activity.context, "正在验证");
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
			AppContextDelegate
					.showToast(activity.getApplicationContext(), mode.getMsg());
			activity.goToLicenseInfo();
		} else {
			AppContextDelegate.showMessage(
					activity.getApplicationContext(), mode.getMsg());
		}
	}

	@Override
	public void failure(String failureMsg) {
		activity.dismissLoading();
		AppContextDelegate.showMessage(activity.context, failureMsg);
	}
}
