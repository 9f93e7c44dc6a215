/*
 * Top-up screen that creates an order on the server, sends it to a payment channel and then asks
 * the server to confirm it. requestAlipayOrder answers through AlipayObserver, requestWeixinOrder
 * through WechatPayObserver, and payAlipayWeb through PayStringObserver, whose web page result
 * comes back in onActivityResult. orderId, the WeChat fields and payReq are read by later steps,
 * so they must hold the server's values before sendWeixinPay or checkPaymentStatus runs.
 * waitAndCheckOrder schedules the confirmation through PollOrderRunnable.
 */
package com.lanrono.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lanrono.driver.adapter.DialogBuilder;
import com.lanrono.driver.app.AppConfig;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.crypto.RsaSigner;
import com.lanrono.driver.util.ApiRequestParams;
import com.example.lanrono_driver.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.net.URLEncoder;

/**
 * 充值: pays the amount chosen in MessageMoneyPay (extra "money") through the Alipay app, the
 * Alipay web page (Paying) or WeChat. The server then tells whether the order was paid
 * ("ispayment").
 */
public class PayBank extends BaseActivity {

	/**
	 * Set while this screen exists; WXPayEntryActivity hands WeChat's answer on through it.
	 */
	public static PayBank instance;
	Context context;
	/**
	 * Created with the activity, so posted work runs on the main thread.
	 */
	Handler handler7 = new PayHandler(this);
	String money;
	/**
	 * The order of the running top-up, "" until the server has made one.
	 */
	String orderId = "";
	int pollCount = 0;
	/**
	 * 1 once the web page payment was chosen; sent as its rechargeType.
	 */
	int payType = 0;
	View alipayWebLayout;
	/**
	 * sendWeixinPay reads these together with wxApi and payReq. A null payReq or wxApi throws
	 * NullPointerException there.
	 */
	String wxAppId, partnerId, nonceStr;
	IWXAPI wxApi;
	PayReq payReq;
	StringBuffer log;

	@Override
	public void initData() {
		setContentView(R.layout.pay_bank);
		setPageName("PayBank");
		context = this;
		instance = this;
		// A missing extra leaves money null, which the label then shows as the text null.
		money = getIntent().getStringExtra("money");
	}

	@Override
	public void initView() {
		((TextView) findViewById(R.id.pay_money)).setText("充值金额：" + money + "元");
		alipayWebLayout = findViewById(R.id.pay_alipayweb_ry);
	}

	@Override
	public void initListener() {
		PayClickListener listener = new PayClickListener(this);
		findViewById(R.id.pay_alipayapp_ry).setOnClickListener(listener);
		alipayWebLayout.setOnClickListener(listener);
		findViewById(R.id.pay_weixin_ry).setOnClickListener(listener);
		findViewById(R.id.pay_yipay_ry).setOnClickListener(listener);
	}

	/**
	 * Asks the server for an order to pay with the Alipay app (rechargeType 0).
	 */
	void requestAlipayOrder() {
		// orderId is sent as it stands: empty on the first try, and the earlier order on a retry.
		String json = RequestBuilder.buildClientPayRequest(AppContext.getUserKey(),
				AppContext.getDriverId(), 1, money, 0, orderId, "android");
		new ApiRequestParams().postRequest(context, "recharge", json, new AlipayObserver(this));
	}

	/**
	 * Signs the order with the app's Alipay key and hands it to the Alipay app on a worker
	 * thread; the answer comes back to handler7.
	 */
	void payWithAlipay() {
		// This exact string is what gets signed, so the text handed to the app must match it
		// character for character. sign and sign_type are appended only after signing.
		String orderInfo = "out_trade_no=\"" + orderId + "\"&subject=\"信息费充值\"&total_fee=\""
				+ money + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
		String sign = RsaSigner.sign(orderInfo, AppConfig.getPrivateAlipayKey());
		try {
			// If encoding fails, the raw signature is quoted into the string instead.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The Alipay call runs on a new worker thread with the full signed string.
		new Thread(new AlipayTask(this, orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"")).start();
	}

	/**
	 * Asks for the web payment page; its row stays disabled until the answer.
	 */
	void payAlipayWeb() {
		alipayWebLayout.setEnabled(false);
		String json = RequestBuilder.buildPayRequest(AppContext.getUserKey(),
				AppContext.getDriverId(), 1, money, payType, orderId);
		new ApiRequestParams().postRequest(context, "paystring", json, new PayStringObserver(this));
	}

	/**
	 * Asks the server for a WeChat prepaid order (rechargeType 2).
	 */
	void requestWeixinOrder() {
		String json = RequestBuilder.buildClientPayRequest(AppContext.getUserKey(),
				AppContext.getDriverId(), 1, money, 2, orderId, "android");
		new ApiRequestParams().postRequest(context, "recharge", json, new WechatPayObserver(this));
	}

	void sendWeixinPay(String prepayId) {
		payReq.appId = wxAppId;
		payReq.partnerId = partnerId;
		payReq.prepayId = prepayId;
		payReq.packageValue = "Sign=WXPay";
		payReq.nonceStr = nonceStr;
		// Seconds since the epoch: 1500000000000 ms becomes "1500000000".
		payReq.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// The result does not come back to this method.
		wxApi.sendReq(payReq);
	}

	void checkPaymentStatus() {
		// Argument order here is user key, order id, driver id, 1, which differs from the recharge
		// requests.
		String json = RequestBuilder.buildOrderNumberRequest(AppContext.getUserKey(), orderId,
				AppContext.getDriverId(), 1);
		new ApiRequestParams().postRequest(context, "ispayment", json, new PayCheckObserver(this));
	}

	/**
	 * Checks the order a moment after a payment app reported it paid.
	 */
	public void waitAndCheckOrder() {
		showLoading(context, "正在确认订单状态");
		// The delay is in milliseconds, so the check starts 1.5 s later while the loading dialog
		// is already showing.
		handler7.postDelayed(new PollOrderRunnable(this), 1500L);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Back from the web payment: its order is checked here too.
		if (requestCode == 2 && Paying.pendingResult != null) {
			orderId = Paying.pendingResult.getOrder();
			waitAndCheckOrder();
		}
	}

	@Override
	public void back(View v) {
		// Back, by key or by button, asks for confirmation instead of closing;
		// DialogFinishListener and DialogCancelListener handle the two answers.
		DialogBuilder builder = new DialogBuilder(context);
		builder.setTitle("提示");
		builder.setMessage("确定放弃充值吗？");
		builder.setPositiveButton("确定", new DialogFinishListener(this));
		builder.setNegativeButton("取消", new DialogCancelListener(this));
		builder.create().show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back(null);
			// Returning true consumes the back key so the default finish does not run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Cleared before super so the static field no longer points to this screen once it is
		// gone.
		instance = null;
		super.onDestroy();
	}
}
