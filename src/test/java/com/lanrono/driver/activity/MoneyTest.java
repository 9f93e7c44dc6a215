/*
 * Tests the wallet, the withdrawal and the payout account edit against the local back end, with
 * state built through its API and /test endpoints. Before each test, driver() registers and logs
 * in, storing the key and id in preferences. bind sets the payout account, and earn creates a
 * balance by running a demand, a bid over the socket, the passenger's choice and an online
 * payment. wallet() and withdraw() open screens the way the app does and wait for their first
 * server answers. Assertions read either the screens' views or the server's stored account through
 * account(); the static id and key feed every helper and are reset by each @Before.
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
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.example.lanrono_driver.R;
import com.lanrono.driver.AppTest;
import com.lanrono.driver.Entity.Record;
import com.lanrono.driver.Entity.RegisterDriverInfo;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.customview.XListView;
import com.lanrono.driver.util.PreferenceUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wallet (MyMoney), the withdrawal (GetMoney) and the payout account edit (ModifyInformation). */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest extends AppTest {

	static final String MOBILE = "13800000015", PASSWORD = "123456";
	static int id;
	static String key;

	/** A registered driver, logged in as LoginPresenter leaves it (key and id stored). */
	@Before
	public void loggedIn() throws Exception {
		driver();
	}

	static void driver() throws Exception {
		id = registerDriver(MOBILE, PASSWORD);
		key = api("login", "{\"mobile\":\"" + MOBILE + "\",\"password\":\"" + PASSWORD + "\"}").getJSONObject("Data")
				.getString("Key");
		// Storing the key and id as login does, and clearing personInfo, makes screens fetch the
		// driver's details afresh instead of keeping those of an earlier test.
		PreferenceUtils.putString(AppContext.appContext, "mUserKey", key);
		PreferenceUtils.putInt(AppContext.appContext, "mUserId", id);
		AppContext.personInfo = null;
	}

	/**
	 * Every API call is one POST to /api with the action name and its JSON as form fields; the
	 * parsed reply is returned.
	 */
	static JSONObject api(String action, String json) throws Exception {
		return post("/api", "action", action, "data", json);
	}

	/** The payout account, as RegisterAccountInfo sets it. */
	static void bind(int type, String label, String account) throws Exception {
		// In these tests, type 2 goes with the Alipay label and type 1 with the bank-card label;
		// the account replaces any bound before.
		api("updatebankaccount", "{\"Key\":\"" + key + "\",\"user\":" + id + ",\"bankName\":\"" + label
				+ "\",\"bankNumber\":\"" + account + "\",\"accountType\":" + type + "}");
	}

	/** A passenger's online payment of the driver's quoted fare: the way the balance grows. */
	static void earn(String fare) throws Exception {
		// /test/demand creates a passenger demand, and its ID is what the bid below names.
		int demand = post("/test/demand").getJSONObject("Data").getIntValue("ID");
		Socket socket = new Socket("127.0.0.1", 1013);
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
		// The first readLine takes the line the socket server sends on connect, and the second
		// waits for its answer to the bid, so the bid is registered before the passenger chooses.
		in.readLine();
		new PrintWriter(socket.getOutputStream(), true).println("{\"action\":\"OnClickOrder\",\"data\":{\"dicparam\":"
				+ "{\"key\":\"" + key + "\",\"demandId\":" + demand + ",\"money\":\"" + fare + "\"}}}");
		in.readLine();
		socket.close();
		// The choice yields an order, and paying it online (payType 1) credits the quoted fare;
		// earn("150.5") leaves 150.5 available.
		int order = post("/test/choose", "demand", "" + demand, "driver", "" + id).getJSONObject("Data").getIntValue("ID");
		post("/test/pay", "order", "" + order, "payType", "1");
	}

	static String text(Activity screen, int view) {
		return ((TextView) screen.findViewById(view)).getText().toString();
	}

	/**
	 * Reads the account from the server's stored driver state, not from any screen.
	 */
	static JSONObject account() {
		return store().driverState(MOBILE).getJSONObject("Data").getJSONObject("Account");
	}

	/** MyMoney as PersonalCenter's menu opens it, once "center" and "account" have answered. */
	static MyMoney wallet(ActivityController<MyMoney> controller) throws Exception {
		final MyMoney money = controller.setup().get();
		// The wallet is ready only when personInfo is filled and the integer part of the balance
		// is non-empty, one sign for each of the two answers it waits on.
		waitFor(() -> AppContext.personInfo != null && !text(money, R.id.account_int_1).equals(""));
		return money;
	}

	/** GetMoney as the wallet's withdraw button opens it. */
	static GetMoney withdraw() throws Exception {
		// An Alipay account is bound first so the withdraw button goes straight to GetMoney
		// instead of the bind prompt.
		bind(2, "支付宝", "pay@example.com");
		earn("150.5");
		MyMoney money = wallet(Robolectric.buildActivity(MyMoney.class));
		money.findViewById(R.id.getCash).performClick();
		Intent next = shadowOf(money).getNextStartedActivity();
		assertEquals(GetMoney.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(GetMoney.class, next).setup().get();
	}

	/** The ids of the rows the records list shows (between its header and footer). */
	static List<Integer> rows(XListView logs) {
		// The list wraps its adapter with a header and a footer; reading the wrapped adapter
		// leaves both out, and before any adapter is set the result is empty.
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) logs.getAdapter();
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; adapter != null && i < adapter.getWrappedAdapter().getCount(); i++)
			ids.add(((Record) adapter.getWrappedAdapter().getItem(i)).getID());
		return ids;
	}

	static void waitForRows(final XListView logs, final int count) throws Exception {
		waitFor(() -> rows(logs).size() == count);
		// A count alone would pass if a page were appended twice, so the set of ids must be as
		// large as the list, meaning no row repeats.
		assertEquals(count, new HashSet<Integer>(rows(logs)).size());
	}

	/** XListView runs its listener 2 s after a pull (MyMoney's refreshHandler). */
	static void afterPull() {
		// Idling the main looper for 2 s runs that delayed listener.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
	}

	static void clickSure(GetMoney get, String amount) throws Exception {
		// Sleeping past 500 ms keeps each tap from being dropped as a fast repeat of the one
		// before.
		Thread.sleep(510); // CommonUtils.isFastClick drops a second tap within 500 ms
		get.moneyInput.setText(amount);
		get.sureButton.performClick();
	}

	@Test
	public void walletShowsAccountAndRecordsAndWithdrawOpensGetMoney() throws Exception {
		bind(2, "支付宝", "pay@example.com");
		earn("150.5");
		post("/test/voucher", "mobile", MOBILE, "money", "12.3");
		api("getvoucher", "{\"Key\":\"" + key + "\",\"userType\":1,\"user\":" + id + "}");
		MyMoney money = wallet(Robolectric.buildActivity(MyMoney.class));
		// The balance splits into an integer part with its point and two decimals: 150.5 shows
		// "150." and "50", and the voucher 12.3 shows "12." and "30".
		assertEquals("150.", text(money, R.id.account_int_1));
		assertEquals("50", text(money, R.id.account_float_1));
		assertEquals("12.", text(money, R.id.account_int_2));
		assertEquals("30", text(money, R.id.account_float_2));
		XListView logs = (XListView) money.findViewById(R.id.logs);
		// The two rows are the fare payment and the claimed voucher; getItem here goes through the
		// header-wrapped adapter.
		waitForRows(logs, 2);
		assertEquals(View.GONE, money.findViewById(R.id.nodata).getVisibility());
		assertEquals("代金券", ((Record) logs.getAdapter().getItem(1)).getRemarks());

		money.findViewById(R.id.getCash).performClick();
		Intent next = shadowOf(money).getNextStartedActivity();
		assertEquals(GetMoney.class.getName(), next.getComponent().getClassName());
		// The intent carries the available balance as a float extra.
		assertEquals(150.5f, next.getFloatExtra("money", 0), 0.001);
		money.findViewById(R.id.top_up).performClick();
		assertEquals(MessageMoneyPay.class.getName(), shadowOf(money).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void recordsRefreshAndLoadMoreWithoutRepeatingRows() throws Exception {
		// Twelve claimed vouchers make twelve records, more than the first page of ten.
		for (int i = 1; i <= 12; i++) {
			post("/test/voucher", "mobile", MOBILE, "money", "" + i);
			api("getvoucher", "{\"Key\":\"" + key + "\",\"userType\":1,\"user\":" + id + "}");
		}
		ActivityController<MyMoney> controller = Robolectric.buildActivity(MyMoney.class);
		MyMoney money = wallet(controller);
		XListView logs = (XListView) money.findViewById(R.id.logs);
		waitForRows(logs, 10);

		loadMore(logs);
		waitForRows(logs, 12);
		long t = SystemClock.uptimeMillis(); // pull down: page 1 alone again
		// The pull is a touch sequence: down, a 590-pixel drag, a pause so the header is laid out,
		// then up; afterPull lets the delayed refresh run, which must replace the list with page 1
		// rather than append to it.
		logs.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		logs.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 600, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the header is laid out
		logs.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 600, 0));
		afterPull();
		waitForRows(logs, 10);

		loadMore(logs);
		waitForRows(logs, 12);
		// A resume reloads from page 1; asking for page 2 again would repeat rows, which
		// waitForRows catches.
		controller.pause().resume(); // back from another screen: page 1 again, not page 2 twice
		waitForRows(logs, 10);
	}

	/** A tap on the list's footer loads the next page. */
	static void loadMore(XListView logs) {
		// The footer is the adapter's last position, and clicking its view is what a tap on it
		// does.
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) logs.getAdapter();
		adapter.getView(adapter.getCount() - 1, null, logs).performClick();
		afterPull();
	}

	@Test
	public void voucherIsClaimedAndTheFeeReloads() throws Exception {
		post("/test/voucher", "mobile", MOBILE, "money", "20");
		final MyMoney money = wallet(Robolectric.buildActivity(MyMoney.class));
		// The posted voucher has not been claimed yet, so the fee still shows 0.
		assertEquals("0.", text(money, R.id.account_int_2));
		money.findViewById(R.id.mymoney_gethongbao).performClick();
		waitFor(() -> text(money, R.id.account_int_2).equals("20."));
		assertEquals("00", text(money, R.id.account_float_2));

		money.findViewById(R.id.mymoney_gethongbao).performClick();
		// A second claim finds no voucher; the refusal toast comes from the server, and the fee
		// keeps its 20.
		waitFor(() -> "没有可领取的代金券".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("20.", text(money, R.id.account_int_2));
	}

	@Test
	public void recordsAskedBeforeAVoucherTapStillShow() throws Exception {
		post("/test/voucher", "mobile", MOBILE, "money", "5");
		api("getvoucher", "{\"Key\":\"" + key + "\",\"userType\":1,\"user\":" + id + "}");
		post("/test/voucher", "mobile", MOBILE, "money", "20");
		MyMoney money;
		// the server answers once both the records and the voucher are asked for
		synchronized (store()) {
			money = Robolectric.buildActivity(MyMoney.class).setup().get();
			money.findViewById(R.id.mymoney_gethongbao).performClick();
		}
		final XListView logs = (XListView) money.findViewById(R.id.logs);
		waitFor(() -> !rows(logs).isEmpty());
	}

	@Test
	public void withoutAnAlipayAccountWithdrawAsksToBindOne() throws Exception {
		// No payout account is bound, so withdraw opens the bind prompt and starts nothing.
		earn("120");
		MyMoney money = wallet(Robolectric.buildActivity(MyMoney.class));
		money.findViewById(R.id.getCash).performClick();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals("因银行卡转账速度太慢平台在升级接口，请设置支付宝提现。", ((TextView) prompt.findViewById(R.id.message)).getText()
				.toString());
		assertNull(shadowOf(money).getNextStartedActivity());
		prompt.findViewById(R.id.bandzfb).performClick();
		assertFalse(prompt.isShowing());
		Intent bindIntent = shadowOf(money).getNextStartedActivity();
		assertEquals(RegisterAccountType.class.getName(), bindIntent.getComponent().getClassName());
		// The prompt's button starts RegisterAccountType with type 1, the driver's name and a
		// RegisterDriverInfo.
		assertEquals(1, bindIntent.getIntExtra("type", 0));
		assertEquals("张三", bindIntent.getStringExtra("name"));
		assertTrue(bindIntent.getSerializableExtra("info") instanceof RegisterDriverInfo);

		bind(2, "支付宝", "pay@example.com"); // what RegisterAccountInfo then does
		// Returning from the bind screen with result 0 makes the wallet reload the account; now
		// bound, it opens GetMoney with the 120 balance.
		shadowOf(money).receiveResult(bindIntent, 0, new Intent());
		waitFor(() -> shadowOf(money).peekNextStartedActivity() != null);
		Intent next = shadowOf(money).getNextStartedActivity();
		assertEquals(GetMoney.class.getName(), next.getComponent().getClassName());
		assertEquals(120f, next.getFloatExtra("money", 0), 0.001);
	}

	@Test
	public void withdrawalIsSubmittedAndTheServicePhoneDials() throws Exception {
		final GetMoney get = withdraw();
		assertEquals("可提现金额:￥150.5 元", text(get, R.id.ps_money));
		assertEquals("支付宝", text(get, R.id.bank_name));
		assertEquals("pay@example.com", text(get, R.id.bankCard_num));
		get.servicePhoneView.performClick();
		Intent dial = shadowOf(get).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial intent only prefills the service number; it does not place the call.
		assertEquals("tel:4000000000", dial.getDataString());

		// Withdrawing 100 of 150.5 moves 100 to Frozen and leaves 50.5 Available.
		clickSure(get, "100");
		waitFor(() -> get.isFinishing());
		assertEquals(GetMoneySuccess.class.getName(), shadowOf(get).getNextStartedActivity().getComponent().getClassName());
		assertEquals(50.5f, account().getFloatValue("Available"), 0.001);
		assertEquals(100f, account().getFloatValue("Frozen"), 0.001);
	}

	@Test
	public void withdrawalAmountRulesAndTheServersRefusal() throws Exception {
		final GetMoney get = withdraw();
		// Client-side checks in order: empty input, an amount over the limit, then one under 100;
		// each answers with its own toast.
		String[][] cases = { { "", "请输入提款金额!" }, { "1000000", "请输入正确提现金额！" }, { "99", "金额必须大于100" } };
		for (String[] c : cases) {
			clickSure(get, c[0]);
			assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
		}
		// 200 passes the client checks but exceeds 150.5, so the server refuses; the button is
		// enabled again, and nothing is started or deducted.
		clickSure(get, "200");
		waitFor(() -> "可提现金额不足".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(get.sureButton.isEnabled());
		assertFalse(get.isFinishing());
		assertNull(shadowOf(get).getNextStartedActivity());
		assertEquals(150.5f, account().getFloatValue("Available"), 0.001);
	}

	@Test
	public void payoutAccountEditUpdatesThePersonInfoAndReturns() throws Exception {
		GetMoney get = withdraw();
		get.findViewById(R.id.bankCard_area).performClick();
		Intent edit = shadowOf(get).getNextStartedActivity();
		assertEquals(ModifyInformation.class.getName(), edit.getComponent().getClassName());
		// Built from GetMoney's intent; the name shows masked after its first character, and an
		// Alipay account hides the three bank rows.
		final ModifyInformation modify = Robolectric.buildActivity(ModifyInformation.class, edit).setup().get();
		assertEquals("张*", text(modify, R.id.modifyinformation_name));
		assertEquals("支付宝", text(modify, R.id.modifyname));
		assertEquals("pay@example.com", text(modify, R.id.modifyaccount));
		for (int row : new int[] { R.id.banklayout, R.id.arealayout, R.id.branchlayout })
			assertEquals(View.GONE, modify.findViewById(row).getVisibility());

		((EditText) modify.findViewById(R.id.modifyaccount)).setText(" new@example.com ");
		modify.findViewById(R.id.save).performClick();
		waitFor(() -> modify.isFinishing());
		// The result code is 0, and the result intent is passed back to GetMoney, which then shows
		// the new account.
		assertEquals(0, shadowOf(modify).getResultCode());
		assertEquals("new@example.com", AppContext.personInfo.getBankAccount().getAccount());
		assertEquals("new@example.com", account().getString("BankNumber"));
		assertEquals("支付宝", account().getString("BankName"));
		shadowOf(get).receiveResult(edit, 0, shadowOf(modify).getResultIntent());
		assertEquals("new@example.com", text(get, R.id.bankCard_num));
	}

	@Test
	public void bankCardAccountShowsItsBankRowsAndABlankAccountIsRefused() throws Exception {
		bind(1, "银行卡", "6222000011112222");
		// The wallet runs only so that personInfo holds the bank-card account; ModifyInformation,
		// opened without extras, still shows that account with its bank rows.
		wallet(Robolectric.buildActivity(MyMoney.class));
		ModifyInformation modify = Robolectric.buildActivity(ModifyInformation.class).setup().get();
		for (int row : new int[] { R.id.banklayout, R.id.arealayout, R.id.branchlayout })
			assertEquals(View.VISIBLE, modify.findViewById(row).getVisibility());
		assertEquals("银行卡", text(modify, R.id.modifyname));
		((EditText) modify.findViewById(R.id.modifyaccount)).setText("");
		modify.findViewById(R.id.save).performClick();
		assertEquals("输入框不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(modify.isFinishing());
	}
}
