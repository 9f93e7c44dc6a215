/*
 * Web payment screen. initView loads the given url in a WebView with JavaScript on and
 * PayingWebViewClient watching it. initListener wires the four result buttons and the check
 * control under the page. The two observers are created once with the activity, so every request
 * made from here reuses the same instances. pendingResult is static, so PayBank can still read the
 * order after this screen closes.
 */
package com.lanrono.driver.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ViewSwitcher;

import com.lanrono.driver.Entity.PaystringMode;
import com.lanrono.driver.adapter.DialogBuilder;
import com.lanrono.driver.net.NetManager;
import com.example.lanrono_driver.R;

/**
 * 网页支付: shows the Alipay web payment page ("url") of the order in pendingResult. The button
 * under the page asks the server whether the order is paid; the result page offers to pay again,
 * to give feedback or to go back.
 */
public class Paying extends BaseActivity {

	/**
	 * The order being paid and its page, from "paystring" or "paystringagain".
	 */
	static PaystringMode pendingResult;
	Context context;
	WebView webView;
	String url;
	View progressBar;
	View overView;
	ViewSwitcher switcher;
	View successLayout, failLayout;
	LoadingDialog payStatusHelper;
	/**
	 * Created during construction, before initData, and each holds this activity.
	 */
	NetManager.JSONObserver statusObserver = new PayResultObserver(this);
	NetManager.JSONObserver queryObserver = new PayUrlObserver(this);

	@Override
	public void initData() {
		setContentView(R.layout.paying);
		setPageName("Paying");
		context = this;
		// url is null when the extra is absent.
		url = getIntent().getStringExtra("url");
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initView() {
		webView = (WebView) findViewById(R.id.pay_webview);
		progressBar = findViewById(R.id.pay_progress);
		overView = findViewById(R.id.pay_over);
		switcher = (ViewSwitcher) findViewById(R.id.pay_switcher);
		successLayout = findViewById(R.id.pay_success_ly);
		failLayout = findViewById(R.id.pay_fail_ly);
		// The SuppressLint annotation on the method covers this line.
		webView.getSettings().setJavaScriptEnabled(true);
		// The client is set before loadUrl so it sees the first navigation too.
		webView.setWebViewClient(new PayingWebViewClient(this));
		webView.loadUrl(url);
	}

	@Override
	public void initListener() {
		// One listener serves all four result buttons, so it has to tell them apart by the clicked
		// view.
		PayingClickListener listener = new PayingClickListener(this);
		findViewById(R.id.aply_again).setOnClickListener(listener);
		findViewById(R.id.pay_yijian).setOnClickListener(listener);
		findViewById(R.id.pay_main).setOnClickListener(listener);
		findViewById(R.id.pay_errmain).setOnClickListener(listener);
		overView.setOnClickListener(new PaymentCheckClickListener(this));
	}

	/**
	 * A non-http address from the page (such as the Alipay app's) goes to the app that opens it.
	 */
	void handleResult(String url) {
		try {
			// ACTION_VIEW lets the system pick the app for the scheme. With no such app,
			// startActivity throws ActivityNotFoundException, which is caught and only printed.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void back(View v) {
		DialogBuilder builder = new DialogBuilder(context);
		builder.setTitle("提示");
		builder.setMessage("确定离开支付页面吗？");
		builder.setPositiveButton("确定", new PayingFinishListener(this));
		builder.setNegativeButton("取消", new PayingCancelListener(this));
		builder.create().show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back(null);
			// Returning true consumes the back key so only the dialog decides whether to leave.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
