package com.lanrono.driver.app.callback;

import android.content.Context;

/**
 * Shows a loading dialog with its context and message; dismissLoading closes it.
 */
public interface ConnectCallback {
	 void showLoading(Context context, String msg);

	 void dismissLoading();
}
