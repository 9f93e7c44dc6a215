/*
 * Shows an agreement page in a WebView with JavaScript on and caching disabled, so each visit
 * fetches the page again. The "type" extra picks the page: 0, also the default, loads the
 * agreement path under AppConfig.getWebBaseUrl(), 1 loads an address built by
 * ClicentCofig.getAddress, and other values load nothing. AgreementWebViewClient is attached after
 * the load call, and back only finishes the page.
 */
package com.lanrono.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrono.android.cofig.ClicentCofig;
import com.lanrono.driver.app.AppConfig;
import com.example.lanrono_driver.R;

public class UserAgreement extends BaseActivity {
	private WebView webView;
	ProgressBar progressBar;
	private int type = 0;

	@Override
	public void initListener() {
	}

	@Override
	public void initView() {
	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void initData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_agreement);
		setPageName("UserAgreement");
		type = getIntent().getIntExtra("type", 0);
		TextView title = (TextView) findViewById(R.id.user_agreement_title);
		webView = (WebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		if (type == 0) {// 用户使用协议
			webView.loadUrl(AppConfig.getWebBaseUrl()
					+ "/more/agreement.aspx?app=true");
			title.setText("");
		} else if (type == 1) {
			webView.loadUrl(ClicentCofig.getAddress("https://d.service.example/app/page/template/together.aspx?app=1"));
			title.setText("");
		}
		webView.setWebViewClient(new AgreementWebViewClient(this));
	}
}
