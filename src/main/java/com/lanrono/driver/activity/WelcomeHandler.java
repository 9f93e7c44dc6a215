/*
 * Routes away from the Welcom splash screen when any message arrives, whatever its what value. A
 * first run, read from the isFirstRun preference with a default of true, opens WelcomePage.
 * Otherwise a null or empty userKey, fixed when the handler is built, opens MainPageActivity, and
 * any other key opens HomePageOne.
 */
package com.lanrono.driver.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lanrono.driver.util.PreferenceUtils;

class WelcomeHandler extends Handler {
	final Welcom activity;
	private final String userKey;

	WelcomeHandler(Welcom activity, String userKey) {
		this.activity = activity;
		this.userKey = userKey;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Intent intent = new Intent();
		activity.finish();
		activity.firstRun = PreferenceUtils.getBoolean(
				activity.getApplicationContext(), "isFirstRun", true);
		if (activity.firstRun)
			intent.setClass(activity.context, WelcomePage.class);
		else if (userKey == null || userKey.equals(""))
			intent.setClass(activity.context, MainPageActivity.class);
		else
			intent.setClass(activity.context, HomePageOne.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
