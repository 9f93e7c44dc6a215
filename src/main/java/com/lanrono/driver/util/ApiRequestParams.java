/*
 * Each instance is one form. postRequest puts action and data into it and hands it to NetManager,
 * which posts it to the base URL and reports the outcome to the observer. sendRequest is the same
 * call under another name.
 */
package com.lanrono.driver.util;

import android.content.Context;

import com.lanrono.driver.app.AppConfig;
import com.lanrono.driver.net.NetManager;
import com.loopj.android.http.RequestParams;

/**
 * One call of the app's HTTP API: a form POSTed to AppConfig.getBaseUrl() with the fields
 * action (the call's name) and data (its JSON text), multipart when files were put.
 */
public class ApiRequestParams extends RequestParams {

	/**
	 * Set by the callers that attach files (and by driverinit). loopj already sends a request with
	 * files as multipart, so the flag changes nothing in how the request goes out.
	 */
	private boolean volleyEnabled;

	public void setVolleyEnabled(boolean enabled) {
		volleyEnabled = enabled;
	}

	public void postRequest(Context context, String action, String json,
			NetManager.JSONObserver observer) {
		// Putting again under the same key replaces the value, so a reused instance sends only the
		// latest action and data.
		put("action", action);
		put("data", json);
		NetManager.getInstance().post(context, AppConfig.getBaseUrl(), this, observer);
	}

	public void sendRequest(Context context, String action, String json,
			NetManager.JSONObserver observer) {
		postRequest(context, action, json, observer);
	}
}
