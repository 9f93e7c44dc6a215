/*
 * Exercises the MyOrders history screen on orders made through OrderFlowTest: tabs, row states,
 * opening an order, ending a ride, pull-to-refresh and paging, insurance requests and playing an
 * order's voice clip. Orders are moved between states through the test server (board, pay, close),
 * then the screen is opened on a tab, and waitForRows polls the adapter until the expected rows
 * appear. The list has a header at position 0 and a footer after the last row, which rows, row and
 * the paging taps account for. Voice tests collect players with players() after the list loads,
 * then delete the downloaded clips and any folders this empties.
 */
package com.lanrono.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.lanrono_driver.R;
import com.lanrono.driver.Entity.Order;
import com.lanrono.driver.activity.GetCaseSuccess;
import com.lanrono.driver.activity.MyOrders;
import com.lanrono.driver.activity.WeiYue;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.connect.MessageBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest extends OrderFlowTest {

	/**
	 * Opens MyOrders on the tab given by the value extra; every test here starts from tab 1.
	 */
	static MyOrders open(int tab) {
		return Robolectric.buildActivity(MyOrders.class, new Intent().putExtra("value", tab)).setup().get();
	}

	static ListView list(MyOrders orders) {
		return (ListView) orders.findViewById(R.id.orderList);
	}

	/** The orders listed (header and footer rows aside). */
	static int rows(MyOrders orders) {
		ListAdapter adapter = list(orders).getAdapter();
		// Header and footer take two adapter positions, so 12 orders give a count of 14. If there
		// is no adapter yet, the result is 0 rows.
		return adapter == null ? 0 : adapter.getCount() - 2;
	}

	/** Row i (0 = newest) as the list draws it. */
	static View row(MyOrders orders, int i) {
		// Position i + 1 skips the header, so row 0 is adapter position 1. Each view is built
		// fresh by the adapter rather than taken from the list's children.
		return list(orders).getAdapter().getView(i + 1, null, list(orders));
	}

	/** Waits until the list shows n rows, the first showing the given state. */
	static void waitForRows(final MyOrders orders, final int n, final String firstState) throws Exception {
		// Both the count and the first row's state must match, so the wait also covers a reload
		// that has not yet replaced the old rows.
		waitFor(() -> rows(orders) == n && text(row(orders, 0).findViewById(R.id.order_state)).equals(firstState));
	}

	/** The driver's finger drags the list down from its top by dy pixels and lets go. */
	static void pull(View view, float dy) {
		// Ten move events step evenly from y 10 to 10 + dy. With dy 400 they pass through 50, 90
		// and so on up to 410, and the main looper is idled after each so the list tracks the drag
		// before the release.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 10 + dy * i / 10, 0));
			shadowOf(Looper.getMainLooper()).idle();
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 10 + dy, 0));
	}

	@Test
	public void tabsListTheirOrdersAndAnOpenOrderOpens() throws Exception {
		// The boarded order is listed on tab 1; the type 2 order appears only after switching with
		// yuyue_tv.
		int ride = order();
		post("/test/board", "order", "" + ride);
		int booked = order("type", "2", "start", "机场");
		final MyOrders orders = open(1);
		waitForRows(orders, 1, "已上车");
		View first = row(orders, 0);
		// The price text comes from the quote of 30 that order() sends.
		assertEquals("￥30.00", text(first.findViewById(R.id.price)));
		assertEquals("起点", text(first.findViewById(R.id.startPlace)));
		assertEquals(View.VISIBLE, first.findViewById(R.id.apply_insurance).getVisibility());
		// Tapping the boarded row starts nothing, while the booked row below starts
		// GetCaseSuccess.
		list(orders).performItemClick(first, 1, 1);
		assertNull(shadowOf(orders).getNextStartedActivity());

		orders.findViewById(R.id.yuyue_tv).performClick();
		waitForRows(orders, 1, "进行中");
		assertEquals("机场", text(row(orders, 0).findViewById(R.id.startPlace)));
		list(orders).performItemClick(row(orders, 0), 1, 1);
		waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);
		Intent opened = shadowOf(orders).getNextStartedActivity();
		assertEquals(GetCaseSuccess.class.getName(), opened.getComponent().getClassName());
		// The intent carries value 1 and the Order with the booked id, and the screen built from
		// it below shows the same order.
		assertEquals(1, opened.getIntExtra("value", 0));
		assertEquals(booked, ((Order) opened.getSerializableExtra("mode")).getID());

		GetCaseSuccess screen = Robolectric.buildActivity(GetCaseSuccess.class, opened).setup().get();
		assertEquals("机场", text(screen.findViewById(R.id.getcase_succsee_start_tv)));
		assertEquals("￥30.0", text(screen.findViewById(R.id.ordre_info_money_tv)));
		assertEquals(2, screen.map.getMapScreenMarkers().size());
		assertTrue(OrderTest.back(screen));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void arriveEndsTheRideAndTheListReloads() throws Exception {
		final int ride = order();
		post("/test/board", "order", "" + ride);
		final MyOrders orders = open(1);
		waitForRows(orders, 1, "已上车");
		assertEquals(View.VISIBLE, row(orders, 0).findViewById(R.id.order_item_over).getVisibility());
		// Ending the ride marks IsDaoDa on the server, and the reloaded list then hides the
		// button.
		row(orders, 0).findViewById(R.id.order_item_over).performClick();
		waitFor(() -> serverOrder(ride).getBooleanValue("IsDaoDa"));
		waitFor(() -> rows(orders) == 1 && row(orders, 0).findViewById(R.id.order_item_over).getVisibility() == View.GONE);
		// The loading dialog kept its text after being hidden, which shows it was used for this
		// request.
		assertEquals("正在结束拼车", text(orders.loadingDialog.findViewById(R.id.toas_text)));
		assertFalse(orders.loadingDialog.isShowing());
		// The server holds the driver's latitude from the fix set in onDuty, 29.5530, stored as
		// 29.553.
		assertEquals("29.553", store().driverState(MOBILE).getJSONObject("Data").getString("Lat"));
	}

	@Test
	public void pullRefreshesAndLoadMoreAppendsTheNextPage() throws Exception {
		// Eleven closed orders plus one boarded ride make 12. The first page shows 10, with the
		// newest, the boarded ride, on top.
		for (int i = 0; i < 11; i++)
			post("/test/close", "order", "" + order());
		int ride = order();
		post("/test/board", "order", "" + ride);
		ActivityController<MyOrders> screen = Robolectric.buildActivity(MyOrders.class, new Intent().putExtra("value", 1))
				.setup();
		final MyOrders orders = screen.get();
		waitForRows(orders, 10, "已上车");

		// Paying changes the ride only on the server. The 400 px pull and two seconds of looper
		// time make the list reload the first page with the new state.
		post("/test/pay", "order", "" + ride);
		pull(list(orders), 400);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		waitForRows(orders, 10, "已评价");

		// Adapter position 11 is the footer after the header and 10 rows. Tapping it loads the
		// next page, which grows the list to 12 with the oldest order, a cancelled one, last.
		list(orders).getAdapter().getView(11, null, list(orders)).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		waitForRows(orders, 12, "已评价");
		assertEquals("已取消", text(row(orders, 11).findViewById(R.id.order_state)));

		ShadowToast.reset();
		// With 12 rows the footer sits at position 13; a further load finds nothing, shows a toast
		// and leaves 12 rows.
		list(orders).getAdapter().getView(13, null, list(orders)).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		waitFor(() -> "无最新数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, rows(orders));

		// Pausing and resuming reloads the first page, which drops the list back to 10 rows; the
		// extra second checks that no later append follows.
		screen.pause().resume();
		waitForRows(orders, 10, "已评价");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(10, rows(orders));
	}

	@Test
	public void insuranceShowsThePolicyAndSendsTheTypedEmail() throws Exception {
		final int ride = order("start", "解放碑");
		post("/test/board", "order", "" + ride);
		final MyOrders orders = open(1);
		waitForRows(orders, 1, "已上车");
		// The insurance button starts WeiYue with this order's id in orderID.
		row(orders, 0).findViewById(R.id.apply_insurance).performClick();
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(WeiYue.class.getName(), intent.getComponent().getClassName());
		assertEquals(ride, intent.getIntExtra("orderID", 0));

		final WeiYue policy = Robolectric.buildActivity(WeiYue.class, intent).setup().get();
		// The policy number is BX followed by the order id; the other fields come from the
		// server's policy data.
		waitFor(() -> text(policy.findViewById(R.id.baodan_num)).equals("BX" + ride));
		assertEquals("张三", text(policy.findViewById(R.id.baoan_person)));
		assertEquals("解放碑", text(policy.findViewById(R.id.chufa_address)));
		assertEquals(View.VISIBLE, policy.findViewById(R.id.youxiang_layout).getVisibility());
		// Each pair is the typed email and the toast expected for it; empty and incomplete
		// addresses are refused and the screen stays open.
		String[][] refused = { { "", "请填写邮箱信息！" }, { "driver@", "请输入正确的邮箱格式！" } };
		for (String[] c : refused) {
			((EditText) policy.findViewById(R.id.youxiang)).setText(c[0]);
			policy.findViewById(R.id.shenqing).performClick();
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
		}
		((EditText) policy.findViewById(R.id.youxiang)).setText("driver@example.com");
		// A valid address is submitted, the screen closes, and the server stores the address, as
		// read back through insurance().
		policy.findViewById(R.id.shenqing).performClick();
		waitFor(() -> policy.isFinishing());
		assertEquals("申请提交成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("driver@example.com", insurance(ride).getString("Email"));

		// When reopened, the policy shows the stored email in a disabled field. Submitting again
		// still finishes the screen and leaves the email as it was.
		final WeiYue again = Robolectric.buildActivity(WeiYue.class, intent).setup().get();
		waitFor(() -> text(again.findViewById(R.id.youxiang)).equals("driver@example.com"));
		assertFalse(again.findViewById(R.id.youxiang).isEnabled());
		again.findViewById(R.id.shenqing).performClick();
		waitFor(() -> again.isFinishing());
		assertEquals("driver@example.com", insurance(ride).getString("Email"));
	}

	static com.alibaba.fastjson.JSONObject insurance(int order) throws Exception {
		// Calls the API action getinsurance with the user key and order id as JSON and returns its
		// Data object.
		return post("/api", "action", "getinsurance", "data", "{\"Key\":\"" + AppContext.getUserKey()
				+ "\",\"orderId\":" + order + "}").getJSONObject("Data");
	}

	/** The players the app creates from now on, with the SD card mounted. */
	private static List<ShadowMediaPlayer> players() {
		// Mounting the SD card lets the app save clips. The listener replaces any earlier one, so
		// only players created after this call are counted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Copy-on-write, because the app's threads may add players while waitFor reads the list.
		List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		return players;
	}

	@Test
	public void eachVoiceClipPlaysItsOwnRecording() throws Exception {
		String[] clips = { "http://127.0.0.1:8090/web/vip/punish.html", "http://127.0.0.1:8090/web/vip/reward.html" };
		for (String clip : clips)
			post("/test/close", "order", "" + order("voice", clip));
		final MyOrders orders = open(1);
		waitForRows(orders, 2, "已取消");
		final List<ShadowMediaPlayer> players = players();
		String dir = app().getString(R.string.voice_path) + "/";
		try {
			for (int i = 0; i < 2; i++) {
				final int n = i + 1;
				// Child 0 is the header and rows run newest first, so child 1 is the order with
				// clips[1] and child 2 the one with clips[0], as the data sources below confirm.
				list(orders).getChildAt(n).findViewById(R.id.voice).performClick();
				// the player's thread sets the completion listener last; its call at the clip's end lets the next tap play
				waitFor(() -> players.size() == n && players.get(n - 1).getOnCompletionListener() != null);
				// Two seconds of looper time pass the clip's end before the next tap.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			}
			assertEquals(DataSource.toDataSource(dir + MessageBuilder.md5(clips[1])), players.get(0).getDataSource());
			assertEquals(DataSource.toDataSource(dir + MessageBuilder.md5(clips[0])), players.get(1).getDataSource());
		} finally {
			// the clips went to the voice folder the app names (on this host, not a device's SD card)
			for (String clip : clips)
				new File(dir + MessageBuilder.md5(clip)).delete();
			// Deletes the voice folder and then each parent in turn. A delete fails on a folder
			// that is not empty, which ends the loop, and the loop never reaches the root.
			for (File f = new File(dir); f.getParentFile() != null && f.delete(); f = f.getParentFile())
				;
		}
	}

	@Test
	public void aClipWhoseDownloadFailedIsFetchedAgainOnTheNextTap() throws Exception {
		// the clip's host answers 404 first, then breaks off its answer, then sends it whole
		final ServerSocket host = new ServerSocket(0, 3, InetAddress.getByName("127.0.0.1"));
		// The second answer announces a 4-byte chunk and closes without the final chunk, so its
		// body is cut off; the third answer sends all 8 bytes.
		final String[] answers = { "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n",
				"HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\nConnection: close\r\n\r\n4\r\nclip",
				"HTTP/1.1 200 OK\r\nContent-Length: 8\r\nConnection: close\r\n\r\nclipclip" };
		final AtomicInteger answered = new AtomicInteger();
		// Reads each request up to its blank line, sends the next answer and counts it. Socket
		// errors are ignored, so a dropped connection moves on to the next answer.
		new Thread(() -> {
			for (String answer : answers)
				try (Socket s = host.accept()) {
					BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
					while (!request.readLine().isEmpty())
						;
					s.getOutputStream().write(answer.getBytes("UTF-8"));
					answered.incrementAndGet();
				} catch (IOException e) {
				}
		}).start();
		String clip = "http://127.0.0.1:" + host.getLocalPort() + "/clip.amr";
		post("/test/close", "order", "" + order("voice", clip));
		final MyOrders orders = open(1);
		waitForRows(orders, 1, "已取消");
		final List<ShadowMediaPlayer> players = players();
		String dir = app().getString(R.string.voice_path) + "/";
		final File saved = new File(dir + MessageBuilder.md5(clip));
		try {
			for (int i = 0; i < 3; i++) {
				final int n = i + 1;
				// Each tap must reach the host once more; answered reaching n shows the earlier
				// failure was not treated as a fetched clip.
				list(orders).getChildAt(1).findViewById(R.id.voice).performClick();
				// the cut answer leaves no clip behind, else it would count as fetched
				waitFor(() -> answered.get() == n && (n != 2 || !saved.exists()));
			}
			// Only the full download leads to a player, which plays the saved 8-byte file.
			waitFor(() -> players.size() == 1 && players.get(0).getOnCompletionListener() != null);
			assertEquals(DataSource.toDataSource(saved.getPath()), players.get(0).getDataSource());
			assertEquals(8, saved.length());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		} finally {
			host.close();
			saved.delete();
			for (File f = new File(dir); f.getParentFile() != null && f.delete(); f = f.getParentFile())
				;
		}
	}

	@Test
	public void aClipThePlayerCannotReadLetsTheNextTapPlay() throws Exception {
		String clip = "http://127.0.0.1:8090/web/vip/punish.html";
		post("/test/close", "order", "" + order("voice", clip));
		MyOrders orders = open(1);
		waitForRows(orders, 1, "已取消");
		final List<ShadowMediaPlayer> players = players();
		File file = new File(app().getString(R.string.voice_path), MessageBuilder.md5(clip));
		// The player throws an IOException when given this file, as it would for an unreadable
		// clip; the second tap must still create a second player.
		ShadowMediaPlayer.addException(DataSource.toDataSource(file.getPath()), new IOException("corrupt clip"));
		try {
			for (int i = 1; i <= 2; i++) {
				final int n = i;
				list(orders).getChildAt(1).findViewById(R.id.voice).performClick();
				waitFor(() -> players.size() == n && players.get(n - 1).getOnCompletionListener() != null);
			}
		} finally {
			// Starts from the clip file itself, then removes the folders it leaves empty.
			for (File f = file; f.getParentFile() != null && f.delete(); f = f.getParentFile())
				;
		}
	}
}
