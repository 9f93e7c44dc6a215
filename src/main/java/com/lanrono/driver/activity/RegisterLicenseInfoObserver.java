/*
 * Handles the network callbacks of a license verification request for RegisterLicenseInfo. onstart
 * creates a loading dialog in the activity's verifyingDialog field, and each success or failure
 * callback cancels that dialog if it is still showing. When the parsed ReturnMode reports success,
 * it builds launchIntent for RegisterCarInfo with driverInfo under the extra info, then calls
 * showCheckingDialog. A rejected response shows the server message, and a transport failure shows
 * the failure text.
 */
package com.lanrono.driver.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.net.NetManager;
import com.lanrono.driver.util.AppContextDelegate;

import org.json.JSONObject;

class RegisterLicenseInfoObserver implements NetManager.JSONObserver {
	final RegisterLicenseInfo activity;

	RegisterLicenseInfoObserver(RegisterLicenseInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onstart() {
		activity.verifyingDialog = new LoadingDialog(activity.context, "正在验证...");
		// The dialog can't be cancelled, so the user can't dismiss it before one of the callbacks
		// below cancels it.
		activity.verifyingDialog.setCancelable(false);
		activity.verifyingDialog.show();
	}

	@Override
	public void success(String json) {
		if (activity.verifyingDialog != null && activity.verifyingDialog.isShowing()) {
			activity.verifyingDialog.cancel();
		}
	}

	@Override
	public void success(JSONObject json) {
		if (activity.verifyingDialog != null && activity.verifyingDialog.isShowing()) {
			activity.verifyingDialog.cancel();
		}
		ReturnMode mode = MessageBuilder.parseObject(json.toString(),
				ReturnMode.class);
		if (mode.getSuccess()) {
			// The intent is only stored here, not started, so showCheckingDialog always runs with
			// launchIntent already set.
			activity.launchIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", activity.driverInfo);
			activity.launchIntent.putExtras(bundle);
			activity.launchIntent.setClass(activity.getApplicationContext(),
					RegisterCarInfo.class);
			activity.showCheckingDialog();
		} else {
			AppContextDelegate.showMessage(
					activity.getApplicationContext(), mode.getMsg());
		}
	}

	@Override
	public void failure(String failureMsg) {
		if (activity.verifyingDialog != null && activity.verifyingDialog.isShowing()) {
			activity.verifyingDialog.cancel();
		}
		AppContextDelegate.showMessage(activity.context, failureMsg);
	}
}
