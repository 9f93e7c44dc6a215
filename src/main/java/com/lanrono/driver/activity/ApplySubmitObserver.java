/*
 * Handles the network callbacks of an application submitted from a WeiYue screen. A loading dialog
 * shows while the request runs and is hidden on every outcome. A parsed JSON reply either closes
 * the screen after a success message or shows the server's message.
 */
package com.lanrono.driver.activity;

import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.net.NetManager;
import com.lanrono.driver.util.AppContextDelegate;

import org.json.JSONObject;

class ApplySubmitObserver implements NetManager.JSONObserver {
	final WeiYue activity;

	ApplySubmitObserver(WeiYue weiYue) {
		activity = weiYue;
	}

	@Override
	public void failure(String s) {
		activity.dismissLoading();
	}

	@Override
	public void onstart() {
		activity.showLoading(activity.context, "正在提交申请...");
	}

	@Override
	public void success(String s) {
		activity.dismissLoading();
	}

	@Override
	public void success(JSONObject result) {
		activity.dismissLoading();
		ReturnMode returnMode = MessageBuilder.parseObject(
				result.toString(), ReturnMode.class);
		if (returnMode.getSuccess()) {
			AppContextDelegate.showMessage(activity.context, "申请提交成功！");
			activity.finish();
		} else {
			AppContextDelegate.showMessage(activity.context,
					returnMode.getMsg());
		}
	}
}
