/*
 * Receives the result of an update check started from SettingMoreActivity and hides its loading
 * dialog.
 */
package com.lanrono.driver.activity;

import com.lanrono.driver.app.AppContext;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateCheckListener implements UmengUpdateListener {
	final SettingMoreActivity activity;

	UpdateCheckListener(SettingMoreActivity settingMoreActivity) {
		activity = settingMoreActivity;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		activity.dismissLoading();
		
		// Status 0 shows the update dialog with the returned info; 1, 2 and 3 each show a toast,
		// and any other status shows nothing.
		switch (updateStatus) {
		case 0:

			UmengUpdateAgent.showUpdateDialog(activity.context, updateInfo);
			break;
		case 1:
			AppContext.showToast(activity.context, "你当前安装的是最新版本");
			break;
		case 2:
			AppContext.showToast(activity.context, "没有更新");
			break;
		case 3:
			AppContext.showToast(activity.context, "请求超时");
			break;
		}
	}
}
