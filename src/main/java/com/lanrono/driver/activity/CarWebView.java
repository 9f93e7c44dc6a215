/*
 * Web view screen that does its setup in onCreate rather than in the init hooks. It picks cache
 * behaviour from current connectivity, enables JavaScript and storage, and posts a "getpincheurl"
 * request built from the user key and driver id, handing the response to CarWebJsonObserver. Back
 * presses walk the web history before the activity is left.
 */
package com.lanrono.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.app.CommonUtils;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.util.ApiRequestParams;
import com.example.lanrono_driver.R;

public class CarWebView extends BaseActivity {

	WebView webView;
	TextView titleView;
	Context context;

	@Override
	public void initData() {

	}

	/**
	 * 设置属性
	 * 
	 * @param webView
	 */
	public void configureWebView(WebView webView) {
		// When online, pages load normally; when offline, LOAD_CACHE_ELSE_NETWORK serves any
		// cached copy.
		WebSettings webSettings = webView.getSettings();

		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSaveFormData(false);
		webSettings.setAppCacheEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		if (CommonUtils.isNetworkAvailable(context)) {
			// 请求网络
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else { // 离线读取缓存
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);

	}

	@Override
	public void initView() {

	}

	@Override
	public void back(View v) {
		// Steps back one page while the web view has history; only on the first page does it
		// finish, with the slide-out animation.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	@Override
	public void initListener() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		// context must be set before configureWebView runs, because its connectivity check reads
		// it.
		context = this;
		titleView = (TextView) findViewById(R.id.title_tv);
		webView = (WebView) findViewById(R.id.car_webview);
		webView.setWebViewClient(new CarWebViewClient(this));
		CarWebChromeClient carWebChromeClient = new CarWebChromeClient(this);

		ApiRequestParams apiRequestParams = new ApiRequestParams();
		String json = RequestBuilder.buildUserRequest(AppContext.getUserKey(), AppContext.getDriverId());
		// onCreate makes no loadUrl call of its own; the response to this request goes to
		// CarWebJsonObserver.
		apiRequestParams.postRequest(context, "getpincheurl", json, new CarWebJsonObserver(this));
		configureWebView(webView);
		webView.setWebChromeClient(carWebChromeClient);
	}

	/**
	 * 设置返回上一页
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Returning false leaves HOME unconsumed. A BACK press with history and repeat count 0
		// steps back and is consumed; held-key repeats, and BACK with no history, fall through to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			return false;
		} else if (this.webView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			this.webView.goBack();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
