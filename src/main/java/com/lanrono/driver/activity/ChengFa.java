/*
 * Shows the /vip/punish.html page from the web base URL in a JavaScript-enabled web view, with no
 * custom WebViewClient or chrome client attached.
 */
package com.lanrono.driver.activity;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import com.lanrono.driver.app.AppConfig;
import com.example.lanrono_driver.R;

public class ChengFa extends BaseActivity {

	private WebView webView;

	@Override
	public void initData() {
		// Must run before initView, which looks up R.id.webview in this layout.
		setContentView(R.layout.chengfa);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initView() {
		setPageName("Chengfa");

		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(AppConfig.getWebBaseUrl() + "/vip/punish.html");
	}

	@Override
	public void initListener() {
	}

}
