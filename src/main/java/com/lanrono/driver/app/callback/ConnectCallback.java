package com.lanrono.driver.app.callback;

import android.content.Context;

/**
 * Receives an action string with its context; onFinish carries no data.
 */
public interface ConnectCallback {
	 void onMessage(Context context, String action);

	 void onFinish();
}
