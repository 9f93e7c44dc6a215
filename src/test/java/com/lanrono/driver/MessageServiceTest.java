/*
 * Robolectric tests of MessageService, the service that turns socket pushes into offers, sounds,
 * notifications and screens. Before each test the driver is logged in through
 * HomeConsoleTest.loggedIn, which also records sounds and resets PushQueue, and only then is the
 * service created. Each test posts to the test server, waits on PushQueue's state, dialogs, the
 * started activity or the recorded sounds, and checks the outcome: a chosen order opening its
 * screen, payment sounds and dialog, the console's list of quoted demands, and an offer
 * notification that expires.
 */
package com.lanrono.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lanrono_driver.R;
import com.lanrono.driver.activity.GetCaseSuccess;
import com.lanrono.driver.activity.HomePageOne;
import com.lanrono.driver.adapter.OrderDialog;
import com.lanrono.driver.bean.CheckDriver;
import com.lanrono.driver.bean.OrderCheckMode;
import com.lanrono.driver.connect.PushQueue;
import com.lanrono.driver.server.MessageService;
import com.lanrono.driver.status.DriverStatus;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest extends AppTest {

	static final String MOBILE = "13800000014";
	int driver;
	Application app;
	MessageService service;

	@Before
	public void loggedInWithTheService() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Reusing the console helper gives the same statics reset and sound recording the console
		// tests have.
		driver = HomeConsoleTest.loggedIn(MOBILE);
		// The service is created after login, so the driver's key is already stored when it
		// starts.
		service = Robolectric.setupService(MessageService.class);
	}

	@Test
	public void checkDriverOpensTheChosenOrderWithItsSounds() throws Exception {
		HomeConsoleTest.console();
		int demand = post("/test/demand").getJSONObject("Data").getIntValue("ID");
		// ISPLAY means the offer is being presented; one more second lets its dialog appear.
		waitFor(() -> PushQueue.getInstance().getState() == DriverStatus.ISPLAY);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer instanceof OrderDialog && offer.isShowing());
		int order = HomeConsoleTest.chosen(driver, demand);
		// The screen is started from the application, not from an activity, which is why the
		// NEW_TASK flag is checked. The three sounds have to be recorded as well before the test
		// goes on.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null && HomeConsoleTest.sounds().size() >= 3);
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(GetCaseSuccess.class.getName(), open.getComponent().getClassName());
		assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		CheckDriver chosen = (CheckDriver) open.getSerializableExtra("modedriver");
		// The order id arrives in CheckDriver as a string.
		assertEquals("" + order, chosen.getOrderId());
		assertEquals(DriverStatus.ISSUCESS, PushQueue.getInstance().getState());
		assertFalse(offer.isShowing());
		// the offer's alert, then the chosen sound and, for a realtime order, the confirmation
		assertEquals(Arrays.asList(R.raw.global, R.raw.ordersuccess, R.raw.orderok), HomeConsoleTest.sounds());
		// each sound's player is released when the next one takes its place, a blank one made on the way at once
		List<ShadowMediaPlayer> players = HomeConsoleTest.players;
		// The first player and the last are skipped: with five players, indices 1 to 3 must have
		// reached END.
		for (ShadowMediaPlayer p : players.subList(1, players.size() - 1))
			assertEquals(ShadowMediaPlayer.State.END, p.getState());
	}

	private static Dialog paidDialog(String msg) {
		Dialog d = ShadowDialog.getLatestDialog();
		// Returns the latest dialog only while it is showing and its title equals msg; null when
		// there is no dialog or no title view.
		TextView title = d == null ? null : (TextView) d.findViewById(R.id.title);
		return title != null && d.isShowing() && title.getText().toString().equals(msg) ? d : null;
	}

	@Test
	public void orderPaySuccessPlaysThePaidSoundAndTheConsoleShowsIt() throws Exception {
		int order = HomeConsoleTest.order(driver);
		post("/test/pay", "order", "" + order, "payType", "1");
		// With no console open, the online payment is only checked by its sound.
		waitFor(() -> HomeConsoleTest.sounds().contains(R.raw.paysuccess));

		order = HomeConsoleTest.order(driver);
		HomePageOne home = HomeConsoleTest.console();
		// Clearing players leaves only the sounds of the second payment.
		HomeConsoleTest.players.clear();
		// The dialog's title must be the server's Msg for this cash payment.
		String msg = post("/test/pay", "order", "" + order, "payType", "2").getString("Msg");
		waitFor(() -> paidDialog(msg) != null);
		assertEquals(Arrays.asList(R.raw.cashpayment), HomeConsoleTest.sounds());
		Dialog paid = paidDialog(msg);
		paid.findViewById(R.id.positiveButton).performClick();
		// Confirming closes the dialog and leaves the same console as the instance.
		assertTrue(!paid.isShowing() && home == HomePageOne.instance);
	}

	@Test
	public void demandCheckDriverListsTheNewestThreeAndAClosedDemandIsIgnored() throws Exception {
		HomePageOne home = HomeConsoleTest.console();
		// Four demands: the first three are withdrawn, and the fourth is quoted and won by another
		// driver.
		int[] demands = new int[4];
		for (int i = 0; i < 3; i++) {
			demands[i] = post("/test/demand").getJSONObject("Data").getIntValue("ID");
			// the passenger withdraws it: DemandCheckDriver and IsDemandClose reach the driver
			post("/test/close", "demand", "" + demands[i]);
		}
		// another driver quotes from his phone and is chosen
		int other = registerDriver("13800000015", "123456");
		String key = store().driverState("13800000015").getJSONObject("Data").getString("Key");
		demands[3] = post("/test/demand").getJSONObject("Data").getIntValue("ID");
		// One line is read before the quote is written and one after it, and then the socket is
		// closed and the other driver chosen.
		Socket phone = new Socket("127.0.0.1", 1013);
		BufferedReader in = new BufferedReader(new InputStreamReader(phone.getInputStream(), "UTF-8"));
		in.readLine();
		new PrintWriter(phone.getOutputStream(), true).println("{\"action\":\"OnClickOrder\",\"data\":{\"dicparam\":"
				+ "{\"key\":\"" + key + "\",\"demandId\":" + demands[3] + ",\"money\":\"25\"}}}");
		in.readLine();
		phone.close();
		post("/test/choose", "demand", "" + demands[3], "driver", "" + other);

		ListView list = (ListView) home.findViewById(R.id.homepage_one_list_bg);
		// The list keeps the three newest, newest first: demands[3], demands[2], demands[1], with
		// demands[0] dropped.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3
				&& ((OrderCheckMode) list.getAdapter().getItem(0)).getDemandId().equals("" + demands[3]));
		assertEquals(View.VISIBLE, home.findViewById(R.id.home_page_list).getVisibility());
		OrderCheckMode taken = (OrderCheckMode) list.getAdapter().getItem(0);
		// A taken demand has type "1" and carries the winning quote, where "25" comes back as
		// "25.0", and the car; a withdrawn one has type "0".
		assertEquals("1", taken.getType());
		assertEquals("25.0", taken.getMoney());
		assertEquals("渝A12345", taken.getCarNumber());
		assertEquals("" + demands[2], ((OrderCheckMode) list.getAdapter().getItem(1)).getDemandId());
		assertEquals("" + demands[1], ((OrderCheckMode) list.getAdapter().getItem(2)).getDemandId());
		assertEquals("0", ((OrderCheckMode) list.getAdapter().getItem(1)).getType());
	}

	@Test
	public void anUnopenedOfferNotificationGoesAfterItsMinuteAndFreesTheQueue() throws Exception {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// With no console open, the offer shows as a notification whose text is the start followed
		// by the destination text.
		post("/test/demand", "start", "甲");
		waitFor(() -> PushQueue.getInstance().getState() == DriverStatus.ISPLAY);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("甲到终点", shadowOf(nm.getActiveNotifications()[0].getNotification()).getContentText());
		// the follow-up waits on the service's handler
		waitFor(() -> service.handler.hasMessages(0));
		// After 59 s the notification is still there; the 60th second removes it and sets the
		// queue back to NONE.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertEquals(1, nm.getActiveNotifications().length);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, nm.getActiveNotifications().length);
		assertEquals(DriverStatus.NONE, PushQueue.getInstance().getState());

		// A second demand is offered and notified with its own start, which shows the queue was
		// freed.
		post("/test/demand", "start", "乙");
		waitFor(() -> PushQueue.getInstance().getState() == DriverStatus.ISPLAY);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("乙到终点", shadowOf(nm.getActiveNotifications()[0].getNotification()).getContentText());
	}
}
