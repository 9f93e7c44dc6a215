/*
 * Starts the driver services after boot or when the user unlocks the device: PinCheService only
 * when a non-empty user key is stored, and MessageService only when HomePageOne has no live
 * instance.
 */
package com.lanrono.driver.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanrono.driver.activity.HomePageOne;
import com.lanrono.driver.app.AppContext;

public class StatReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED) || intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
			if(!AppContext.getUserKey().equals("")){
				context.startService(new Intent(context, PinCheService.class));
			}
			if (HomePageOne.instance == null) {
				context.startService(new Intent(context, MessageService.class));
			}
		}
	}

}
