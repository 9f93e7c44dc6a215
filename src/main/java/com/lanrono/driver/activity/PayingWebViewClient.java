/*
 * Web view client for the Paying page. It shows the progress bar while a page loads and keeps
 * navigation inside the view. A load error brings up the failure layout and then closes the
 * screen.
 */
package com.lanrono.driver.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanrono.driver.app.AppConfig;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.app.CommonUtils;

class PayingWebViewClient extends WebViewClient {

	final Paying paying;

	PayingWebViewClient(Paying paying) {
		super();
		this.paying = paying;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		AppConfig.logError("", url);
		this.paying.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		this.paying.progressBar.setVisibility(View.VISIBLE);
	}

	// 出错时调用
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		AppConfig.logError(description, failingUrl);
		this.paying.progressBar.setVisibility(View.GONE);

		AppContext.showToast(this.paying.context, "");

		this.paying.switcher.setDisplayedChild(1);
		this.paying.successLayout.setVisibility(View.GONE);
		this.paying.failLayout.setVisibility(View.VISIBLE);

		if (!CommonUtils.isNetworkAvailable(this.paying.context))
			AppContext.showToast(this.paying.context, "");
		this.paying.finish();
	}

	// 在webview中加载url
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// A URL equal to the fixed end address closes Paying. Other URLs starting with http, which
		// includes https, load in this same view. Any other URL goes to Paying.handleResult.
		if (url.equals("http://203.0.113.12/alipay/wap/driverpay.do")) {
			this.paying.finish();
		} else if (url.indexOf("http") == 0) {
			view.loadUrl(url);
		} else {
			AppConfig.logError("", url);
			this.paying.handleResult(url);
		}
		// Returning true tells the WebView that this method handled the URL, so it does not
		// navigate on its own.
		return true;
	}
}
