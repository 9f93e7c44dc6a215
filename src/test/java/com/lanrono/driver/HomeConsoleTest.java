/*
 * Robolectric tests of HomePageOne, the driver's console, plus static helpers that
 * MessageServiceTest reuses. loggedIn resets the app's statics, starts recording every sound and
 * registers and logs in the driver. console builds the activity and waits until the driverinit
 * answer has been applied. order and chosen take a test-server demand through a quote on the app's
 * own socket to a passenger's choice, which gives the driver an order. Each test then checks one
 * part of the console: the figures from driverinit, the on/off button, the receive-mode dialog,
 * the ad popup, the penalty notice, the connection dialogs and the links.
 */
package com.lanrono.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.lanrono_driver.R;
import com.lanrono.driver.Entity.Order;
import com.lanrono.driver.activity.BaseWebView;
import com.lanrono.driver.activity.ExtendWebView;
import com.lanrono.driver.activity.GetCaseSuccess;
import com.lanrono.driver.activity.HomePageOne;
import com.lanrono.driver.activity.MyOrders;
import com.lanrono.driver.activity.PersonalCenter;
import com.lanrono.driver.adapter.PenaltyDialog;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.connect.PushQueue;
import com.lanrono.driver.connect.SocketClient;
import com.lanrono.driver.customview.ConnectFailDialog;
import com.lanrono.driver.customview.CustomFeeDialog;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeConsoleTest extends AppTest {

	/**
	 * Each test class logs in its own mobile number; this one is used for the console tests.
	 */
	static final String MOBILE = "13800000012", PASSWORD = "123456";
	/**
	 * The id that registration returned, set before every test and used when choosing this driver.
	 */
	int driver;

	/** Every sound file the app plays, through MediaPlayer.create. */
	static final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<ShadowMediaPlayer>();

	static void recordSounds() {
		players.clear();
		// Every source gets a 1000 ms duration and no preparation delay, so each shadow player has
		// media info to report.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Every player created is recorded in creation order, so the last entry is the most recent
		// sound.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	/**
	 * Players whose source resource id is 0 are skipped, so only sounds played from a raw resource
	 * are listed, oldest first.
	 */
	static List<Integer> sounds() {
		List<Integer> ids = new ArrayList<Integer>();
		for (ShadowMediaPlayer p : players)
			if (p.getSourceResId() != 0)
				ids.add(p.getSourceResId());
		return ids;
	}

	/** Clears what the app keeps in statics, records sounds, and registers and logs in the driver; returns its id. */
	static int loggedIn(String mobile) throws Exception {
		// A null instance lets tests tell a new console from an old one. Clearing the listeners
		// keeps earlier activities from handling this test's socket messages, and resetting the
		// queue drops any pushed offer.
		HomePageOne.instance = null;
		SocketClient.listeners.clear();
		PushQueue.getInstance().reset();
		recordSounds();
		int id = registerDriver(mobile, PASSWORD);
		logIn(mobile, PASSWORD);
		// Dropping the activities the login started means each test's getNextStartedActivity sees
		// only what it caused.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return id;
	}

	@Before
	public void loggedIn() throws Exception {
		driver = loggedIn(MOBILE);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The console as the app opens it after login, once driverinit has filled it. */
	static HomePageOne console() throws Exception {
		HomePageOne home = Robolectric.buildActivity(HomePageOne.class).setup().get();
		// The name field is filled only from driverinit's answer, so this wait marks the console
		// as loaded.
		waitFor(() -> text(home.getWindow().getDecorView(), R.id.driver_name).equals("张三"));
		return home;
	}

	static JSONObject driverInit() throws Exception {
		// Makes the same driverinit request the console makes; its answer is what the screen is
		// compared with.
		return post("/api", "action", "driverinit", "data",
				"{\"Key\":\"" + AppContext.getUserKey() + "\",\"user\":" + AppContext.getDriverId() + "}")
				.getJSONObject("Data");
	}

	/** A passenger's demand that the driver quotes on the app's socket and the passenger chooses: the driver's order. */
	static int order(int driver) throws Exception {
		// The test server creates the demand and returns its ID, which is then quoted and chosen.
		return chosen(driver, post("/test/demand").getJSONObject("Data").getIntValue("ID"));
	}

	static int chosen(int driver, int demand) throws Exception {
		// The quote goes out on the app's own socket, as a tap on an offer would send it.
		AppContext.socketClient.sendMessage(MessageBuilder.onClickOrder(AppContext.getUserKey(), demand, driver, "20",
				"3", "20", AppContext.appContext));
		// The passenger's choice is only posted after the server lists at least one quote on the
		// demand; choosing earlier would have no quote to choose.
		waitFor(() -> post("/test/demandstate", "id", "" + demand).getJSONObject("Data").getJSONObject("Quotes")
				.size() > 0);
		return post("/test/choose", "demand", "" + demand, "driver", "" + driver).getJSONObject("Data")
				.getIntValue("ID");
	}

	/**
	 * Returns the last shown dialog of the given type, or null when there is none; later matches
	 * overwrite earlier ones.
	 */
	private static <T extends Dialog> T shown(Class<T> type) {
		T found = null;
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (type.isInstance(d))
				found = type.cast(d);
		return found;
	}

	@Test
	public void driverInitFillsTheConsoleAndAnUnfinishedOrderOpens() throws Exception {
		// The order exists before the console opens, so driverinit counts one order and one
		// unfinished order, and the console opens GetCaseSuccess with value 1 and that order in
		// "mode".
		int order = order(driver);
		HomePageOne home = console();
		JSONObject data = driverInit();
		View v = home.getWindow().getDecorView();
		assertEquals(data.getString("Title"), text(v, R.id.level));
		assertEquals("1", text(v, R.id.orders_num));
		assertEquals("0", text(v, R.id.money_num));
		assertEquals("1", text(v, R.id.not_complete_order_num));
		assertEquals(data.getString("AvgResponse"), text(v, R.id.response_time));
		assertEquals(data.getString("SuccessRate"), text(v, R.id.success_persent));
		assertEquals("您还有 0 个赚钱任务", text(v, R.id.tuiguang_num));
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(GetCaseSuccess.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("value", 0));
		assertEquals(order, ((Order) open.getSerializableExtra("mode")).getID());
	}

	@Test
	public void onOffButtonPostsTheStateAndShowsTheAnswer() throws Exception {
		HomePageOne home = console();
		Button over = (Button) home.findViewById(R.id.over);
		// The console starts open. Each click posts the new state, 2 for closed and 1 for open on
		// the server, then changes the label and colour and plays stop or start.
		assertEquals("已开", over.getText().toString());
		over.performClick();
		waitFor(() -> over.getText().toString().equals("已关"));
		assertEquals(2, store().driverState(MOBILE).getJSONObject("Data").getIntValue("State"));
		assertEquals(home.getResources().getColor(R.color.text_gray), over.getCurrentTextColor());
		assertEquals((Integer) R.raw.stop, sounds().get(sounds().size() - 1));

		over.performClick();
		waitFor(() -> over.getText().toString().equals("已开"));
		assertEquals(1, store().driverState(MOBILE).getJSONObject("Data").getIntValue("State"));
		assertEquals(home.getResources().getColor(R.color.text_red), over.getCurrentTextColor());
		assertEquals((Integer) R.raw.start, sounds().get(sounds().size() - 1));
	}

	@Test
	public void receiveModeDialogSavesTypeHoursAndNotice() throws Exception {
		HomePageOne home = console();
		home.findViewById(R.id.model).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof CustomFeeDialog);
		// The defaults are sound notice and all order types.
		assertTrue(((RadioButton) dialog.findViewById(R.id.dialog_setting_sound_rb)).isChecked());
		assertTrue(((RadioButton) dialog.findViewById(R.id.dialog_setting_all_rb)).isChecked());
		dialog.findViewById(R.id.dialog_setting_shake_rb).performClick();
		((Spinner) dialog.findViewById(R.id.dialog_setting_time_sp)).setSelection(2);
		dialog.findViewById(R.id.dialog_setting_submit_btn).performClick();
		waitFor(() -> !dialog.isShowing());
		JSONObject data = driverInit();
		assertEquals(6, data.getIntValue("StarHour"));
		assertEquals(12, data.getIntValue("EndHour"));
		assertEquals(2, AppContext.getSoundEnabled());

		// a new receive type is saved as soon as it is picked, with the hours shown
		home.findViewById(R.id.model).performClick();
		Dialog again = ShadowDialog.getLatestDialog();
		// Reopening shows the saved notice and hours. Picking none sets sound to 3, and picking
		// realtime saves ReceiveMessageType 2 and closes the dialog with no submit click.
		assertTrue(((RadioButton) again.findViewById(R.id.dialog_setting_shake_rb)).isChecked());
		assertEquals(2, ((Spinner) again.findViewById(R.id.dialog_setting_time_sp)).getSelectedItemPosition());
		again.findViewById(R.id.dialog_setting_none_rb).performClick();
		again.findViewById(R.id.dialog_setting_real_rb).performClick();
		waitFor(() -> !again.isShowing());
		data = driverInit();
		assertEquals(2, data.getIntValue("ReceiveMessageType"));
		assertEquals(6, data.getIntValue("StarHour"));
		assertEquals(3, AppContext.getSoundEnabled());
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adPopupShowsANewAdListAndAnAdOpensItsPage() throws Exception {
		HomePageOne home = console();
		// The reminder becomes visible only once the ad list has been loaded, so the popup is
		// checked after it.
		waitFor(() -> home.findViewById(R.id.homepage_one_remind).getVisibility() == View.VISIBLE);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ViewPager pager = (ViewPager) popup.getContentView().findViewById(R.id.course_viewpager);
		pager.getChildAt(0).performClick();
		Intent page = shadowOf(home).getNextStartedActivity();
		assertEquals(BaseWebView.class.getName(), page.getComponent().getClassName());
		// The first page opens BaseWebView with the HrefUrl of the first ad getadvert returns, and
		// the popup is dismissed.
		assertEquals(post("/api", "action", "getadvert", "data", "{}").getJSONArray("Data").getJSONObject(0)
				.getString("HrefUrl"), page.getStringExtra("url"));
		assertFalse(popup.isShowing());

		// the same list again: no popup until the driver taps the reminder
		HomePageOne second = console();
		waitFor(() -> second.findViewById(R.id.homepage_one_remind).getVisibility() == View.VISIBLE);
		// The latest popup is still the first console's, so an unchanged ad list shows no new
		// popup; tapping the reminder shows one.
		assertTrue(popup == shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		second.findViewById(R.id.homepage_one_remind).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void penaltyNoticeShowsOnlyOnce() throws Exception {
		console();
		assertTrue(shown(PenaltyDialog.class).isShowing());
		// Resetting the shown dialogs means shown only finds what the second console opens.
		ShadowDialog.reset();
		console();
		assertNull(shown(PenaltyDialog.class));
	}

	@Test
	public void noNetworkOrGpsOffShowsWhyOrdersCantCome() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The real network info is kept so it can be restored for the GPS half of the test.
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, the console shows the connection dialog with its network text,
		// and its button opens the system settings.
		shadowOf(cm).setActiveNetworkInfo(null);
		HomePageOne home = Robolectric.buildActivity(HomePageOne.class).setup().get();
		ConnectFailDialog dialog = shown(ConnectFailDialog.class);
		assertEquals("网络连接失败，暂时无法接单", text(dialog.getWindow().getDecorView(), R.id.umeng_update_content));
		dialog.findViewById(R.id.item_connect_open_btn).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());

		// With the network back but GPS off, the same dialog gives the location text and opens
		// location settings instead.
		shadowOf(cm).setActiveNetworkInfo(network);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		home = Robolectric.buildActivity(HomePageOne.class).setup().get();
		dialog = shown(ConnectFailDialog.class);
		assertEquals("无法确定你的位置，暂时无法接单", text(dialog.getWindow().getDecorView(), R.id.umeng_update_content));
		dialog.findViewById(R.id.item_connect_open_btn).performClick();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
	}

	@Test
	public void linksOpenOrdersPromotionAndPersonalCenterAndBackKeepsTheConsole() throws Exception {
		HomePageOne home = console();
		// Unfinished orders open MyOrders with value 1, frameLayout1 opens it with value 2.
		home.findViewById(R.id.home_page_unorder_num_ly).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(MyOrders.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("value", 0));
		home.findViewById(R.id.frameLayout1).performClick();
		next = shadowOf(home).getNextStartedActivity();
		assertEquals(MyOrders.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("value", 0));
		home.findViewById(R.id.home_page_unmoney_ly).performClick();
		assertEquals(ExtendWebView.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.personal_center).performClick();
		assertEquals(PersonalCenter.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// Back is handled, returning true, and moves the task to the background without finishing
		// the console.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(shadowOf(home).isTaskMovedToBack());
		assertFalse(home.isFinishing());
	}
}
