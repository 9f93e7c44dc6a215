/*
 * Robolectric tests that drive the GetCaseSuccess screen for an accepted order: each test opens it
 * with an intent from chosen(), clicks its views, moves the paused main looper's clock, and checks
 * both the UI and what the server side recorded for the order. The helpers launch the screen,
 * press back, read the marker info window, take the order id from the "modedriver" extra and drop
 * the socket line. Replies come in on other threads, so server-side effects are awaited with
 * waitFor. Timed UI, such as marker redraws and the countdown, is checked by idling the looper for
 * exact durations. Reconnect tests put a new SocketClient in AppContext.socketClient only after
 * the old receive loop has ended, because the clients share their streams.
 */
package com.lanrono.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.example.lanrono_driver.R;
import com.lanrono.driver.activity.CancelOrder;
import com.lanrono.driver.activity.GetCaseSuccess;
import com.lanrono.driver.activity.HomePageOne;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.CheckDriver;
import com.lanrono.driver.connect.SocketClient;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderTest extends OrderFlowTest {

	static GetCaseSuccess open(Intent intent) {
		// setup() runs create, start and resume, so views, dialogs and looper tasks from opening
		// exist before the test touches them.
		return Robolectric.buildActivity(GetCaseSuccess.class, intent).setup().get();
	}

	static boolean back(GetCaseSuccess screen) {
		// Calls onKeyDown directly and returns whether the key was consumed; tests pair this with
		// isFinishing to tell a refused back press from one that leaves.
		return screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** The info window over the passenger's marker: distance and minutes from the driver. */
	static void assertInfo(GetCaseSuccess screen, String km, String minutes) {
		// The snippet view sits under mapView, not in the activity layout, so it is looked up
		// there.
		String info = text(screen.mapView.findViewById(R.id.snippet));
		// Checks fragments instead of the whole string, so extra spacing or wording around them
		// does not matter; info is the failure message.
		assertTrue(info, info.startsWith("距离") && info.contains(km) && info.contains("预计") && info.contains(minutes));
	}

	static int orderId(GetCaseSuccess screen) {
		// The id travels as a string inside the serialized CheckDriver, so it is parsed before
		// server lookups; a non-numeric id throws NumberFormatException.
		return Integer.parseInt(((CheckDriver) screen.getIntent().getSerializableExtra("modedriver")).getOrderId());
	}

	/** Threads running a SocketClient's receive loop. */
	static long receiveLoops() {
		// Counts threads that have a receiveLoop frame anywhere on their stack. It is a snapshot
		// and can change right after.
		return Thread.getAllStackTraces().values().stream()
				.filter(stack -> Arrays.stream(stack).anyMatch(call -> call.getMethodName().equals("receiveLoop"))).count();
	}

	/** The app loses its line to the server; returns once the line's receive loop has ended (SocketClients share the streams). */
	static void dropConnection() throws Exception {
		// Counting before the close lets the wait require that one loop has ended: with 2 loops
		// before, it waits until fewer than 2 remain.
		final long loops = receiveLoops();
		AppContext.socketClient.closeConnection();
		waitFor(() -> !online(MOBILE) && receiveLoops() < loops);
	}

	/** The latest dialog, checked to show and to ask the message. */
	static Dialog dialog(String message) {
		// Only the most recent dialog is checked; one hidden behind it is not seen.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(message, text(dialog.findViewById(R.id.message)));
		return dialog;
	}

	@Test
	public void chosenOrderShowsPassengerMoneySubsidyMapAndCountdown() throws Exception {
		// Each name/value pair overrides one field of the order that chosen() builds.
		GetCaseSuccess screen = open(chosen("name", "王五", "mobile", PASSENGER, "start", "解放碑", "end", "观音桥",
				"subsidy", "5"));
		assertEquals("王五", text(screen.findViewById(R.id.order_user_name_tv)));
		assertEquals("解放碑", text(screen.findViewById(R.id.getcase_succsee_start_tv)));
		assertEquals("观音桥", text(screen.findViewById(R.id.getcase_succsee_end_tv)));
		// The fare is not among the pairs given, so the 30.0 comes from chosen()'s defaults.
		assertEquals("￥30.0", text(screen.findViewById(R.id.ordre_info_money_tv)));
		assertEquals("5", text(screen.findViewById(R.id.getcase_success_view)));
		// The start-time row is hidden for an immediate order; the reservation test shows it.
		assertEquals(View.GONE, screen.findViewById(R.id.getcase_orde_time_ly).getVisibility());

		// Giving a subsidy makes a dialog with that amount pop up when the screen opens.
		Dialog subsidy = ShadowDialog.getLatestDialog();
		assertEquals("5", text(subsidy.findViewById(R.id.yufu_ps_dialog_money)));
		subsidy.findViewById(R.id.sure_area).performClick();
		assertFalse(subsidy.isShowing());

		// Two markers: the passenger's start at latitude 29.5630 first, the driver at 29.5530
		// second.
		assertEquals(2, screen.map.getMapScreenMarkers().size());
		assertEquals(29.5630, screen.map.getMapScreenMarkers().get(0).getPosition().latitude, 1e-9);
		assertEquals(29.5530, screen.map.getMapScreenMarkers().get(1).getPosition().latitude, 1e-9);
		// The markers are 0.01 degrees of latitude apart, about 1.11 km, which the screen shows
		// with an estimate of 2 minutes.
		assertInfo(screen, "1.11公里", "2分钟");
		Object drawn = screen.map.getMapScreenMarkers().get(0);
		// Markers are redrawn on a 10-second period: after 9 s the same object is still first, and
		// after 10 s it has been replaced. The count stays 2, so old markers are removed rather
		// than piling up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertTrue(drawn == screen.map.getMapScreenMarkers().get(0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(drawn == screen.map.getMapScreenMarkers().get(0));
		assertEquals(2, screen.map.getMapScreenMarkers().size());
		assertInfo(screen, "1.11公里", "2分钟");

		// The countdown reads 49 or 50 because a second may pass during setup. After 20 s it is
		// exactly 20 lower, and after 51 s in all it is hidden.
		int left = Integer.parseInt(text(screen.findViewById(R.id.time_tv)));
		assertTrue(left >= 49 && left <= 50);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertEquals(left - 20, Integer.parseInt(text(screen.findViewById(R.id.time_tv))));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertEquals(View.GONE, screen.findViewById(R.id.time_tv).getVisibility());

		// Clearing earlier toasts ensures the checked toast comes from this back press.
		ShadowToast.reset();
		assertTrue(back(screen));
		// An order in progress consumes back with a toast and keeps the screen open.
		assertEquals("正在进行的订单不允许返回", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}

	@Test
	@Config(qualifiers = "de-rDE")
	public void infoWindowShowsTheDistanceOnAPhoneWithADecimalComma() throws Exception {
		// The German locale formats decimals with a comma, yet the dot form is expected, so the
		// distance text must not follow the locale.
		assertInfo(open(chosen()), "1.11公里", "2分钟");
	}

	@Test
	public void reservationShowsItsStartTimeAndMayBeLeft() throws Exception {
		// Type "2" marks a reservation, which shows its start time instead of the countdown panel.
		GetCaseSuccess screen = open(chosen("type", "2", "startTime", "2030/01/02 08:30"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.getcase_orde_time_ly).getVisibility());
		assertEquals("2030/01/02 08:30", text(screen.findViewById(R.id.getcase_order_time_tv)));
		assertEquals(View.GONE, screen.findViewById(R.id.getcase_success_lin).getVisibility());
		// Unlike an immediate order, a reservation lets back close the screen.
		assertTrue(back(screen));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void callingThePassengerRecordsTheResponseAndDials() throws Exception {
		GetCaseSuccess screen = open(chosen("mobile", PASSENGER));
		final int id = orderId(screen);
		screen.findViewById(R.id.getcase_succsee_phone_tv).performClick();
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:" + PASSENGER), dial.getData());
		// Calling the passenger also hides the countdown.
		assertEquals(View.GONE, screen.findViewById(R.id.time_tv).getVisibility());
		// The server records the response asynchronously, hence the wait.
		waitFor(() -> serverOrder(id).getBooleanValue("Responded"));
	}

	@Test
	public void arrivingSendsTheSpotAndBoardingAndTheReplyClosesTheScreen() throws Exception {
		final GetCaseSuccess screen = open(chosen());
		int id = orderId(screen);
		screen.findViewById(R.id.got_on).performClick();
		// Tapping got_on first asks for confirmation; nothing is sent until sure_button is
		// clicked.
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("请确认你已经到达起点", text(confirm.findViewById(R.id.dialog_message)));
		confirm.findViewById(R.id.sure_button).performClick();
		assertFalse(confirm.isShowing());
		// The screen closes only when the server's reply arrives.
		waitFor(() -> screen.isFinishing());
		assertFalse(screen.loadingDialog.isShowing());
		// State 2 is what arriving leaves on the server. The driver's 29.5530 latitude is stored
		// as the string "29.553".
		assertEquals(2, serverOrder(id).getIntValue("State"));
		assertEquals("29.553", store().driverState(MOBILE).getJSONObject("Data").getString("Lat"));
	}

	@Test
	public void passengerBoardingOrClosingIsShownAndClosesTheScreen() throws Exception {
		final GetCaseSuccess boarded = open(chosen());
		int id = orderId(boarded);
		// Passenger actions are posted to the test server, which pushes them to the open screen.
		post("/test/board", "order", "" + id);
		waitFor(() -> boarded.isFinishing());
		assertEquals("乘客点击了上车", ShadowToast.getTextOfLatestToast());
		// Pays the first order on the server before the second screen is opened.
		post("/test/pay", "order", "" + id);

		final GetCaseSuccess closed = open(chosen());
		post("/test/close", "order", "" + orderId(closed));
		waitFor(() -> closed.isFinishing());
		assertEquals("乘客关闭了订单", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void afterAReconnectTheOrderStateIsAskedAndShown() throws Exception {
		final GetCaseSuccess screen = open(chosen());
		int id = orderId(screen);
		dropConnection();
		// Removing the earlier 114 entry means the wait below can only succeed on a new one sent
		// after reconnecting.
		received.remove(114);
		AppContext.socketClient = new SocketClient();
		waitFor(() -> received.containsKey(114));
		// Runs the reply's UI work; the order is unchanged, so the screen stays.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen.isFinishing());

		dropConnection();
		// Boarding while offline means only the state query after reconnecting can reveal it, and
		// the toast differs from the live-push wording above.
		post("/test/board", "order", "" + id);
		AppContext.socketClient = new SocketClient();
		waitFor(() -> screen.isFinishing());
		assertEquals("乘客已经点击上车", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noSocketReplyWithinEightSecondsTimesOutAndReconnects() throws Exception {
		final GetCaseSuccess screen = open(chosen());
		int id = orderId(screen);
		SocketClient lost = AppContext.socketClient;
		// the line goes nowhere, as on a dropped connection
		SocketClient.writer = new PrintWriter(new ByteArrayOutputStream());
		screen.findViewById(R.id.cancel).performClick();
		dialog("是否确定乘客爽约?").findViewById(R.id.positiveButton).performClick();
		assertTrue(screen.loadingDialog.isShowing());
		// Real time has to pass here: the time-out is waited out on the wall clock before the
		// toast is polled for.
		Thread.sleep(8000); // the screen's own time-out
		waitFor(() -> "网络连接超时请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.loadingDialog.isShowing());
		// The timed-out client is stopped and a new one is installed.
		assertFalse(lost.running);
		// a new SocketClient replaces it (which the old receive loop can still close: they share static streams)
		assertTrue(AppContext.socketClient != lost);
		// State stays 1 because the cancel never arrived, and the screen stays open.
		assertEquals(1, serverOrder(id).getIntValue("State"));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void noShowClosesTheOrderAndTheComplaintIsPosted() throws Exception {
		final GetCaseSuccess screen = open(chosen());
		final int id = orderId(screen);
		screen.findViewById(R.id.cancel).performClick();
		dialog("是否确定乘客爽约?").findViewById(R.id.positiveButton).performClick();
		// The loading dialog is replaced by the complaint prompt once the no-show reply arrives.
		waitFor(() -> ShadowDialog.getLatestDialog() != screen.loadingDialog);
		// State 4 marks the order closed as a no-show.
		assertEquals(4, serverOrder(id).getIntValue("State"));
		dialog("是否投诉乘客").findViewById(R.id.positiveButton).performClick();
		assertTrue(screen.isFinishing());
		// Two activities are started in order, HomePageOne then CancelOrder.
		// getNextStartedActivity consumes each in turn.
		assertEquals(HomePageOne.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(CancelOrder.class.getName(), next.getComponent().getClassName());
		assertEquals("" + id, next.getStringExtra("orderid"));

		// The same intent opens CancelOrder twice: once to complain by ticking a reason, once by
		// typing one.
		final CancelOrder ticked = Robolectric.buildActivity(CancelOrder.class, next).setup().get();
		ticked.findViewById(R.id.sure).performClick();
		// Submitting with neither a ticked reason nor text is refused with a toast.
		assertEquals("请选择或输入理由", ShadowToast.getTextOfLatestToast());
		ticked.findViewById(R.id.two).performClick();
		ticked.findViewById(R.id.one).performClick();
		// Ticking "one" unticks "two", so only one reason is kept.
		assertFalse(((CheckBox) ticked.findViewById(R.id.two)).isChecked());
		ticked.findViewById(R.id.sure).performClick();
		waitFor(() -> ticked.isFinishing());

		final CancelOrder typed = Robolectric.buildActivity(CancelOrder.class, next).setup().get();
		typed.findViewById(R.id.one).performClick();
		((EditText) typed.findViewById(R.id.cancel_order_connent_et)).setText("乘客电话关机");
		// Typing text unticks a ticked reason, so the typed text is what gets posted.
		assertFalse(((CheckBox) typed.findViewById(R.id.one)).isChecked());
		typed.findViewById(R.id.sure).performClick();
		waitFor(() -> typed.isFinishing());
		JSONArray posted = store().driverState(MOBILE).getJSONObject("Data").getJSONArray("Complaints");
		// The first complaint holds the label of reason "one"; the second holds the typed text and
		// the order id.
		assertEquals("乘客迟到太久", posted.getJSONObject(0).getString("content"));
		assertEquals("乘客电话关机", posted.getJSONObject(1).getString("content"));
		assertEquals(id, posted.getJSONObject(1).getIntValue("order"));
	}

	@Test
	public void navigationOpensTheMapAppWhenInstalledElseTheWebMap() throws Exception {
		GetCaseSuccess screen = open(chosen("start", "解放碑"));
		View link = screen.mapView.findViewById(R.id.mapview_custom_info_navi_ly);
		link.performClick();
		// Every tap on the navigation link shows this toast first.
		assertEquals("地图导航仅作参考,具体位置请打电话联系乘客!", ShadowToast.getTextOfLatestToast());
		Intent web = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		// With no package set, any app that handles the web URL can open it; the URL carries the
		// driver's and the passenger's coordinates.
		assertNull(web.getPackage());
		assertEquals("http://mo.amap.com/?from=29.553,106.5516(我的位置)&to=29.5630,106.5516(乘客位置)&type=0&opt=1&dev=0",
				web.getDataString());

		PackageInfo amap = new PackageInfo();
		amap.packageName = "com.autonavi.minimap";
		// Registering the map app's package with the shadow package manager makes the next tap
		// build an app intent aimed at that package, carrying the start name and passenger
		// coordinates.
		shadowOf(app().getPackageManager()).installPackage(amap);
		link.performClick();
		Intent navi = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.autonavi.minimap", navi.getPackage());
		assertEquals("androidamap://navi?sourceApplication=amap&poiname=解放碑&poiid=BGVIS&lat=29.5630&lon=106.5516&dev=0&style=2&",
				navi.getDataString());
	}
}
