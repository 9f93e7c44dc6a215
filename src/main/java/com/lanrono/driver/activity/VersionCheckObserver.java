/*
 * Shows the latest version reported by the server on the VersionCheck screen, after a
 * latest-version label. When the reply reports failure, it shows the server's message instead.
 */
package com.lanrono.driver.activity;

import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.net.NetManager;
import com.lanrono.driver.util.AppContextDelegate;

import org.json.JSONObject;

class VersionCheckObserver implements NetManager.JSONObserver {
	final VersionCheck activity;

	VersionCheckObserver(VersionCheck activity) {
		this.activity = activity;
	}

	@Override
	public void failure(String s) {
		AppContextDelegate.showMessage(activity.context, s);
	}

	@Override
	public void onstart() {
	}

	@Override
	public void success(String s) {
	}

	@Override
	public void success(JSONObject json) {
		ReturnMode returnMode = MessageBuilder.parseObject(
				json.toString(), ReturnMode.class);
		if (returnMode.getSuccess()) {
			activity.versionView.setText((new StringBuilder("最新版本：")).append(
					returnMode.getData().toString()).toString());
		} else {
			AppContextDelegate.showMessage(activity.getApplicationContext(),
					returnMode.getMsg());
		}
	}
}
