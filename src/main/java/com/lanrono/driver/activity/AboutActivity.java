/*
 * Shows the About page in a web view with JavaScript on and caching off, and routes its navigation
 * through AboutWebViewClient.
 */
package com.lanrono.driver.activity;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lanrono.driver.app.AppConfig;
import com.example.lanrono_driver.R;

@SuppressLint("SetJavaScriptEnabled")
public class AboutActivity extends BaseActivity {

	private WebView webView;

	@Override
	public void initData() {
		// The layout is inflated here because initView looks up R.id.webview, which must already
		// exist.
		setContentView(R.layout.about_us);

	}

	@Override
	public void initView() {
		setPageName("About");

		webView = (WebView) findViewById(R.id.webview);

		this.webView.getSettings().setJavaScriptEnabled(true);

		// LOAD_NO_CACHE makes every opening fetch the page from the network instead of using a
		// stored copy.
		this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		this.webView.setWebViewClient(new AboutWebViewClient(this));
		this.webView.loadUrl(AppConfig.getWebBaseUrl() + "/more/about.aspx?app=true");
	}

	@Override
	public void initListener() {

	}

}
