/*
 * A WebViewClient for CarWebView that reloads each requested address in the view that asked for
 * it.
 */
package com.lanrono.driver.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links clicked in CarWebView's page inside its WebView.
 */
class CarWebViewClient extends WebViewClient {
	final CarWebView activity;

	CarWebViewClient(CarWebView activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// True marks the navigation as handled, so the WebView does not start the same load a
		// second time.
		return true;
	}
}
