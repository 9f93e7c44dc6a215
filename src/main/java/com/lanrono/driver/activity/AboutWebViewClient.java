/*
 * Returning true tells WebView the app has handled the link, and the loadUrl call loads it in the
 * same view.
 */
package com.lanrono.driver.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links clicked in AboutActivity's page inside its WebView.
 */
class AboutWebViewClient extends WebViewClient {
	final AboutActivity activity;

	AboutWebViewClient(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
