/*
 * Ties the activity's progress bar to the page-load callbacks. It reads activity.progressBar
 * directly, so that field must be set before the first page starts loading.
 */
package com.lanrono.driver.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows UserAgreement's progress bar while a page loads and hides it when the page is done.
 */
class AgreementWebViewClient extends WebViewClient {
	final UserAgreement activity;

	AgreementWebViewClient(UserAgreement activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.progressBar.setVisibility(View.GONE);
	}
}
