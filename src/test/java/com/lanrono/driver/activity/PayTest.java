/*
 * Robolectric tests that take a logged-in driver through choosing a top-up amount, paying by
 * Alipay app, Alipay web page or WeChat, and the server check PayBank runs once a payment is
 * reported. Each test builds its own activities, sets what PayTask will answer with
 * PayTask.setResult and clicks views by id; waitFor, post and the MoneyTest helpers come from
 * outside this file. A reported payment reaches the server only after the main looper's clock
 * moves on, which serverIsAsked does. Static state the tests change is put back after each one, so
 * the tests don't depend on their order.
 */
package com.lanrono.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.lanrono_driver.R;
import com.example.lanrono_driver.wxapi.WXPayEntryActivity;
import com.lanrono.driver.AppTest;
import com.lanrono.driver.app.AppContext;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The information fee top-up: MessageMoneyPay, PayBank and Paying, with WeChat's answer through WXPayEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends AppTest {

	/**
	 * Text of the dialog PayBank shows when its server check finds the order unpaid, which every
	 * reported payment here meets unless the test marks the order paid first.
	 */
	static final String NOT_DETECTED = "未检测到支付结果！如有疑问请拨打客服电话4001234567";
	/**
	 * The order id follows "order=", and the screens add the amount as a decimal, e.g.
	 * "CZ1&money=50.0" for order CZ1 of 50.
	 */
	static final String PAGE = "http://127.0.0.1:8090/web/pay/alipay.html?order=";

	@Before
	public void loggedIn() throws Exception {
		MoneyTest.driver();
	}

	@After
	public void standInsAnswerUnpaid() {
		// Statics keep their values from one test to the next, so PayTask goes back to status
		// 4000, which PayBank answers with a failure toast.
		PayTask.setResult("resultStatus={4000};memo={};result={}");
		// Holds the WeChat app id once a WeChat order was made; emptying it keeps the test of
		// answers without an app id true whatever ran before.
		AppContext.cityName = "";
		// PayBank leaves the web order here when it opens Paying; clearing it keeps a later test
		// from reading an old order.
		Paying.pendingResult = null;
	}

	static PayBank payBank(String money) {
		return Robolectric.buildActivity(PayBank.class, new Intent().putExtra("money", money)).setup().get();
	}

	/** The message of the dialog on top, or null when none shows. */
	static String dialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dismissed dialog can still be the latest one, so isShowing is checked; a closed
		// question then reads as null, as leavingPayBankOrPayingAsksFirst asserts.
		TextView message = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.message);
		return message == null ? null : message.getText().toString();
	}

	/** After an app says paid, PayBank asks the server 1.5 s later ("ispayment"). */
	static void serverIsAsked(final PayBank bank) throws Exception {
		// Waiting for the loading dialog first makes sure the delayed check is already pending
		// before the clock is moved.
		waitFor(() -> bank.loadingDialog != null && bank.loadingDialog.isShowing());
		// idleFor moves the main looper's clock, so the delayed check runs at once instead of in
		// real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		// The answer is on screen once the loading dialog is hidden and another dialog is the
		// latest.
		waitFor(() -> !bank.loadingDialog.isShowing() && ShadowDialog.getLatestDialog() != bank.loadingDialog);
	}

	static void back(Activity screen) {
		// PayBank and Paying answer this with a leave question instead of finishing.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void topUpAmountOpensPayBankAndShowsItsPage() throws Exception {
		MessageMoneyPay pay = Robolectric.buildActivity(MessageMoneyPay.class).setup().get();
		assertEquals("http://127.0.0.1:8090/web/service/activity.html",
				shadowOf((WebView) pay.findViewById(R.id.web_info)).getLastLoadedUrl());
		// With no box ticked yet, confirming still opens PayBank with the preset amount "50".
		pay.findViewById(R.id.setmoney_sure).performClick();
		assertEquals("50", shadowOf(pay).getNextStartedActivity().getStringExtra("money"));

		pay.findViewById(R.id.pay_money_two).performClick();
		// Ticking pay_money_four after pay_money_two unticks it: the five boxes act as a single
		// choice.
		pay.findViewById(R.id.pay_money_four).performClick();
		for (int box : new int[] { R.id.pay_money_wusi, R.id.pay_money_one, R.id.pay_money_two, R.id.pay_money_three })
			assertFalse(((CheckBox) pay.findViewById(box)).isChecked());
		assertTrue(((CheckBox) pay.findViewById(R.id.pay_money_four)).isChecked());
		pay.findViewById(R.id.setmoney_sure).performClick();
		Intent next = shadowOf(pay).getNextStartedActivity();
		assertEquals(PayBank.class.getName(), next.getComponent().getClassName());
		assertEquals("1000", next.getStringExtra("money"));
		assertEquals("充值金额：1000元", MoneyTest.text(Robolectric.buildActivity(PayBank.class, next).setup().get(), R.id.pay_money));

		pay.findViewById(R.id.setmoney_phone).performClick();
		assertEquals("tel:4000000000", shadowOf(pay).getNextStartedActivity().getDataString());
	}

	@Test
	public void alipayAppPaymentIsUnpaidAndTheServerSaysSo() throws Exception {
		final PayBank bank = payBank("50");
		bank.findViewById(R.id.pay_alipayapp_ry).performClick();
		// waitFor is needed because PayTask's answer comes back asynchronously; status 4000 gives
		// a failure toast, yet an order has already been made.
		waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())); // the Alipay stand-in's answer
		assertTrue(bank.orderId.startsWith("CZ"));

		PayTask.setResult("resultStatus={9000};memo={};result={}"); // the test says the app paid
		bank.findViewById(R.id.pay_alipayapp_ry).performClick();
		serverIsAsked(bank);
		// The server has no payment for the order, so the unpaid dialog shows and PayBank stays
		// open.
		assertEquals(NOT_DETECTED, dialogMessage());
		assertFalse(bank.isFinishing());
	}

	@Test
	public void alipayResultStatusesAndTheCheckDialogsButtons() throws Exception {
		final PayBank bank = payBank("50");
		PayTask.setResult("resultStatus={8000};memo={};result={}");
		bank.findViewById(R.id.pay_alipayapp_ry).performClick();
		waitFor(() -> "支付结果确认中".equals(ShadowToast.getTextOfLatestToast()));
		bank.findViewById(R.id.pay_yipay_ry).performClick();
		assertEquals("支付通道暂时无法使用", ShadowToast.getTextOfLatestToast());

		PayTask.setResult("resultStatus={9000};memo={};result={}");
		bank.findViewById(R.id.pay_alipayapp_ry).performClick();
		serverIsAsked(bank);
		Dialog unpaid = ShadowDialog.getLatestDialog();
		unpaid.findViewById(R.id.negativeButton).performClick();
		assertFalse(unpaid.isShowing());
		assertFalse(bank.isFinishing());

		bank.findViewById(R.id.pay_alipayapp_ry).performClick();
		serverIsAsked(bank);
		final Dialog stillUnpaid = ShadowDialog.getLatestDialog();
		// Marking the order paid at the server between the two checks is what turns the re-check's
		// answer into the paid dialog.
		post("/test/topup", "order", bank.orderId); // the payment service reports it paid
		stillUnpaid.findViewById(R.id.positiveButton).performClick(); // check again
		assertFalse(stillUnpaid.isShowing());
		// The latest dialog must differ from both the unpaid one and the loading dialog, or the
		// re-check's own loading dialog would pass as its answer.
		waitFor(() -> ShadowDialog.getLatestDialog() != stillUnpaid && ShadowDialog.getLatestDialog() != bank.loadingDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		Dialog paid = ShadowDialog.getLatestDialog();
		// The paid dialog offers only its positive button, which finishes PayBank.
		assertEquals(View.GONE, paid.findViewById(R.id.negativeButton).getVisibility());
		paid.findViewById(R.id.positiveButton).performClick();
		assertTrue(bank.isFinishing());
	}

	@Test
	public void alipayWebPaymentIsCheckedAndRetriedInPaying() throws Exception {
		final PayBank bank = payBank("100");
		bank.findViewById(R.id.pay_alipayweb_ry).performClick();
		// The row is disabled from the click until Paying has been started.
		assertFalse(bank.alipayWebLayout.isEnabled());
		waitFor(() -> shadowOf(bank).peekNextStartedActivity() != null);
		assertTrue(bank.alipayWebLayout.isEnabled());
		ShadowActivity.IntentForResult web = shadowOf(bank).getNextStartedActivityForResult();
		assertEquals(2, web.requestCode);
		String order = Paying.pendingResult.getOrder();
		// The money extra "100" reaches the page as 100.0, so the amount is turned into a number
		// before the URL is written.
		assertEquals(PAGE + order + "&money=100.0", web.intent.getStringExtra("url"));

		// Robolectric doesn't run the started activity, so Paying is built from the same intent.
		final Paying paying = Robolectric.buildActivity(Paying.class, web.intent).setup().get();
		assertEquals(PAGE + order + "&money=100.0", shadowOf(paying.webView).getLastLoadedUrl());
		paying.overView.performClick(); // "我已完成支付"
		waitFor(() -> "支付不成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, paying.switcher.getDisplayedChild());
		assertEquals(View.VISIBLE, paying.failLayout.getVisibility());
		assertEquals(View.GONE, paying.successLayout.getVisibility());

		// Loading another page first means the later URL check passes only if the retry loads the
		// pay page again.
		paying.webView.loadUrl("about:blank");
		paying.findViewById(R.id.aply_again).performClick(); // "重新支付": paystringagain
		waitFor(() -> paying.switcher.getDisplayedChild() == 0);
		assertEquals(View.VISIBLE, paying.overView.getVisibility());
		assertEquals(PAGE + order + "&money=100.0", shadowOf(paying.webView).getLastLoadedUrl());
		paying.findViewById(R.id.pay_yijian).performClick();
		assertEquals(Idea.class.getName(), shadowOf(paying).getNextStartedActivity().getComponent().getClassName());
		assertTrue(paying.isFinishing());

		// Even a cancelled result makes PayBank check the server with the order it already holds.
		shadowOf(bank).receiveResult(web.intent, Activity.RESULT_CANCELED, null);
		assertEquals(order, bank.orderId);
		serverIsAsked(bank);
		assertEquals(NOT_DETECTED, dialogMessage());
	}

	@Test
	public void payingPageEventsShowProgressOpenAppLinksAndCloseOnError() throws Exception {
		String url = PAGE + "CZ1&money=50.0";
		Paying paying = Robolectric.buildActivity(Paying.class, new Intent().putExtra("url", url)).setup().get();
		WebViewClient client = shadowOf(paying.webView).getWebViewClient();
		client.onPageStarted(paying.webView, url, null);
		assertEquals(View.VISIBLE, paying.progressBar.getVisibility());
		client.onPageFinished(paying.webView, url);
		assertEquals(View.GONE, paying.progressBar.getVisibility());

		// An alipays: link is not loaded in the page; it goes to an app with ACTION_VIEW and true
		// is returned.
		assertTrue(client.shouldOverrideUrlLoading(paying.webView, "alipays://platformapi/startApp"));
		Intent app = shadowOf(paying).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, app.getAction());
		assertEquals("alipays://platformapi/startApp", app.getDataString());
		client.shouldOverrideUrlLoading(paying.webView, url + "&step=2");
		assertEquals(url + "&step=2", shadowOf(paying.webView).getLastLoadedUrl());

		// A load error shows the fail page and also finishes Paying.
		client.onReceivedError(paying.webView, -2, "unreachable", url);
		assertEquals(1, paying.switcher.getDisplayedChild());
		assertEquals(View.VISIBLE, paying.failLayout.getVisibility());
		assertTrue(paying.isFinishing());
	}

	@Test
	public void wechatPayAfterAnAlipayTryGoesToTheStandInAndItsAnswerIsChecked() throws Exception {
		final PayBank bank = payBank("50");
		bank.findViewById(R.id.pay_alipayapp_ry).performClick(); // the screen's unpaid order, asked for by Alipay
		waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		bank.findViewById(R.id.pay_weixin_ry).performClick();
		// Without a package com.tencent.mm, the WeChat row only shows this toast; installing one
		// under that name is enough for PayBank's check.
		assertEquals("对不起，你还未安装微信，请先安装", ShadowToast.getTextOfLatestToast());

		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		wechat.applicationInfo = new ApplicationInfo();
		wechat.applicationInfo.packageName = wechat.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		bank.findViewById(R.id.pay_weixin_ry).performClick();
		waitFor(() -> bank.payReq != null && bank.payReq.prepayId != null);
		// The prepay id is "wx" followed by the screen's order id, so the order from the Alipay
		// try was reused.
		assertEquals("wx" + bank.orderId, bank.payReq.prepayId);
		assertEquals("YOUR_WECHAT_APP_ID", bank.payReq.appId);
		assertEquals("YOUR_WECHAT_APP_ID", AppContext.cityName); // the app id that WXPayEntryActivity hands on
		assertEquals("local", bank.payReq.partnerId);

		String[][] answers = { { "-2", "您已经取消了支付" }, { "-1", "支付失败" } };
		for (String[] a : answers) {
			// Resetting toasts makes sure the toast checked came from this answer, not the
			// previous one.
			ShadowToast.reset();
			assertTrue(wechatAnswers(Integer.parseInt(a[0])).isFinishing());
			assertEquals(a[1], ShadowToast.getTextOfLatestToast());
		}
		// Code 0 also finishes the answer screen and makes PayBank ask the server, which still has
		// no payment.
		assertTrue(wechatAnswers(0).isFinishing()); // "paid": PayBank asks the server
		serverIsAsked(bank);
		assertEquals(NOT_DETECTED, dialogMessage());
	}

	/** WeChat starts its pay answer screen with the result of the payment. */
	static WXPayEntryActivity wechatAnswers(int errCode) {
		return Robolectric.buildActivity(WXPayEntryActivity.class, answer(errCode)).setup().get();
	}

	static Intent answer(int errCode) {
		return new Intent().putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", errCode);
	}

	@Test
	public void wechatAnswersWithoutAnAppIdOfThisRunAreLeftAlone() {
		// no WeChat order since the app started: no app id to read the answers with
		ActivityController<WXPayEntryActivity> screen = Robolectric.buildActivity(WXPayEntryActivity.class, answer(0)).setup();
		// The second answer comes as a new intent to the same screen; since it isn't finishing,
		// neither answer was read.
		screen.newIntent(answer(-1));
		assertFalse(screen.get().isFinishing());
	}

	@Test
	public void aLoginOnAnotherPhoneDuringThePaymentCheckSendsTheDriverToLogin() throws Exception {
		final PayBank bank = payBank("50");
		PayTask.setResult("resultStatus={9000};memo={};result={}");
		bank.findViewById(R.id.pay_alipayapp_ry).performClick();
		// Waiting for the loading dialog first means the check is still pending when the account
		// logs in again, so the check meets the new login.
		waitFor(() -> bank.loadingDialog != null && bank.loadingDialog.isShowing());
		// the driver logs in on another phone: the server answers the check "AppKey错误"
		MoneyTest.api("login", "{\"mobile\":\"" + MoneyTest.MOBILE + "\",\"password\":\"" + MoneyTest.PASSWORD + "\"}");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		waitFor(() -> bank.isFinishing());
		// PayBank finishes and an activity is started from the application with an exit extra of
		// 1000.
		assertEquals(1000, shadowOf(bank.getApplication()).getNextStartedActivity().getIntExtra("exit", 0));
	}

	@Test
	public void leavingPayBankOrPayingAsksFirst() throws Exception {
		Activity[] screens = { payBank("50"),
				Robolectric.buildActivity(Paying.class, new Intent().putExtra("url", PAGE + "CZ1")).setup().get() };
		String[] questions = { "确定放弃充值吗？", "确定离开支付页面吗？" };
		for (int i = 0; i < screens.length; i++) {
			// The first back only asks; the negative button closes the question and the screen
			// stays, while a second back and the positive button finish it.
			back(screens[i]);
			assertEquals(questions[i], dialogMessage());
			ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
			assertNull(dialogMessage());
			assertFalse(screens[i].isFinishing());
			back(screens[i]);
			ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
			assertTrue(screens[i].isFinishing());
		}
	}
}
