/*
 * Handles RegisterPassword's registration request and chains into login. onstart shows a loading
 * indicator that can't be cancelled. On success it deletes PhotoPickDialog's image directory and
 * saves the mobile number under phone in preferences. It then posts a login request with the new
 * credentials to activity.loginObserver, and the indicator stays up in the meantime. A rejected
 * registration shows the message and dismisses loading, and a transport failure shows a toast.
 */
package com.lanrono.driver.activity;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.app.CommonUtils;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.customview.PhotoPickDialog;
import com.lanrono.driver.net.NetManager;
import com.lanrono.driver.util.ApiRequestParams;
import com.lanrono.driver.util.AppContextDelegate;
import com.lanrono.driver.util.PreferenceUtils;

import java.io.File;

import org.json.JSONObject;

class RegisterPasswordRegisterObserver implements NetManager.JSONObserver {
	final RegisterPassword activity;

	RegisterPasswordRegisterObserver(RegisterPassword activity) {
		this.activity = activity;
	}

	@Override
	public void onstart() {
		activity.showLoading(activity.context, "正在注册...");
		try {
			// The call is wrapped in a try, so an exception here, such as loadingDialog being
			// null, is only printed.
			activity.loadingDialog.setCancelable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void success(String json) {
		activity.dismissLoading();
	}

	@Override
	public void success(JSONObject jsonObject) {
		ReturnMode mode = MessageBuilder.parseObject(jsonObject.toString(),
				ReturnMode.class);
		if (mode.getSuccess()) {
			CommonUtils.deleteRecursively(new File(
					PhotoPickDialog.imageDir));
			// Any exception while saving the phone or building or posting the login request is
			// printed, and the callback returns quietly.
			try {
				PreferenceUtils.putString(AppContext.appContext, "phone",
						activity.driverInfo.getMobile());
				ApiRequestParams params = new ApiRequestParams();
				// Log in straight away with the newly registered account
				String request = RequestBuilder.buildLoginRequest(activity.driverInfo
						.getMobile(), activity.password, AppContext.appContext);
				params.postRequest(activity.pageContext, "login", request,
						activity.loginObserver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			AppContextDelegate.showMessage(
					activity.getApplicationContext(), mode.getMsg());
			activity.dismissLoading();
		}
	}

	@Override
	public void failure(String failureMsg) {
		activity.dismissLoading();
		AppContextDelegate.showToast(activity.context, failureMsg);
	}
}
