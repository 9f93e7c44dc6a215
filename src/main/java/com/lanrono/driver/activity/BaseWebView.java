/*
 * Generic web page activity driven by two intent extras: type picks a path from urls to append to
 * the web base URL, while type 1001 loads the caller-supplied url instead.
 */
package com.lanrono.driver.activity;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanrono.driver.app.AppConfig;
import com.example.lanrono_driver.R;

public class BaseWebView extends BaseActivity {

	private WebView webView;

	TextView titleView;

	private String url;

	/**
	 * Indexed by the type extra: 0 gives the bare base URL, and 1 and 2 give the paths that
	 * DriverInfoRuleItem asks for.
	 */
	private String[] urls = { "", "/vip/reward.html", "/vip/reason.html" };

	private int type = 0;

	@Override
	public void initData() {
		setContentView(R.layout.webview);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initView() {
		url = this.getIntent().getStringExtra("url");
		type = this.getIntent().getIntExtra("type", 0);

		titleView = (TextView) findViewById(R.id.title_tv);
		webView = (WebView) findViewById(R.id.car_webview);

		this.webView.setWebChromeClient(new TitleChromeClient(this));

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		this.webView.setWebViewClient(new BaseWebViewClient(this));
		// type 1001 loads the url passed in the intent
		if (type == 1001) {
			// A missing or empty url extra leaves the web view with nothing loaded.
			if (url != null && !"".equals(url)) {
				this.webView.loadUrl(url);
			}
		} else {
			this.webView.loadUrl(AppConfig.getWebBaseUrl() + urls[type]);
		}

	}

	@Override
	public void initListener() {

	}


}
