/*
 * Logs the driver out when the confirm button of SettingMoreActivity's dialog is pressed. It
 * closes the tracked screens, the socket connection, the stored user key and two background
 * services, then opens MainPageActivity.
 */
package com.lanrono.driver.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.app.AppManager;
import com.lanrono.driver.server.MessageService;
import com.lanrono.driver.server.PinCheService;
import com.lanrono.driver.util.PreferenceUtils;

class LogoutConfirmListener implements android.content.DialogInterface.OnClickListener
{
    final SettingMoreActivity activity;

    LogoutConfirmListener(SettingMoreActivity settingMoreActivity)
    {
        activity = settingMoreActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
        AppManager.getInstance().finishAllActivities();
        // The shared socket client is closed and then cleared, so later code finds it null.
        if(AppContext.socketClient != null) {
        	AppContext.socketClient.closeConnection();
        	AppContext.socketClient = null;
        }
		if (HomePageOne.instance != null) {
			HomePageOne.instance.finish();
		}
        // The stored key is overwritten with an empty string rather than removed.
        PreferenceUtils.putString(activity.context, "mUserKey", "");
		activity.stopService(new Intent(activity.context, PinCheService.class));
		activity.stopService(new Intent(activity.context, MessageService.class));
		 Intent intent = new Intent(activity.context, MainPageActivity.class);
	        activity.startActivity(intent);
    }
}
