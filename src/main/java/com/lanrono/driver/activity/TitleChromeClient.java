package com.lanrono.driver.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TitleChromeClient extends WebChromeClient {
	final BaseWebView webView;

	TitleChromeClient(BaseWebView webView) {
		super();
		this.webView = webView;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		this.webView.titleView.setText(title);
	}
}
