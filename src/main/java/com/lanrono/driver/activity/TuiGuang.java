/*
 * Opens one of two server pages in a WebView with JavaScript enabled. The intent's "type" extra
 * chooses the page: 1, also the default, loads awardPath, and any other value loads downloadPath.
 * Both paths are appended to AppConfig.getWebBaseUrl().
 */
package com.lanrono.driver.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lanrono.driver.app.AppConfig;
import com.example.lanrono_driver.R;

public class TuiGuang extends BaseActivity {
	private WebView webView;
	private ProgressBar progressBar;
	public static String downloadPath = "/download.aspx?isApp=true";
	public static String awardPath = "/service/award.html";

	@Override
	public void initListener() {
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuiguang);
		int type = getIntent().getIntExtra("type", 1);
		webView = (WebView) findViewById(R.id.webview);
		setPageName("TuiGuang");
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// For example, type 2 loads the base URL followed by "/download.aspx?isApp=true".
		if (1 == type) {
			webView.loadUrl(AppConfig.getWebBaseUrl() + awardPath);
		} else {
			webView.loadUrl(AppConfig.getWebBaseUrl() + downloadPath);
		}
	}
}
