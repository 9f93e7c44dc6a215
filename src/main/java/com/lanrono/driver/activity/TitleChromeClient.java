/*
 * Chrome client that copies each page title the web view reports into BaseWebView's titleView, so
 * the header follows navigation.
 */
package com.lanrono.driver.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TitleChromeClient extends WebChromeClient {
	final BaseWebView activity;

	TitleChromeClient(BaseWebView activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		this.activity.titleView.setText(title);
	}
}
