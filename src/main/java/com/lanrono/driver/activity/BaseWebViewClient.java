/*
 * Same link handling as AboutWebViewClient: each link loads into the WebView that showed the page,
 * and true marks it as handled.
 */
package com.lanrono.driver.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links clicked in BaseWebView's page inside its WebView.
 */
class BaseWebViewClient extends WebViewClient {
	final BaseWebView activity;

	BaseWebViewClient(BaseWebView activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
