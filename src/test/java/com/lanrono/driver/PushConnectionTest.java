/*
 * Tests the push socket and the background service that keeps it running. Before each test the
 * driver is logged in through HomeConsoleTest.loggedIn, so AppContext.socketClient is already
 * connected. runTimers advances the paused main looper's clock to fire scheduled work such as
 * heartbeats, position reports and reconnects. Socket traffic and server replies arrive on other
 * threads, so waitFor polls until the server state (online, driverOnServer) or the client flags
 * catch up.
 */
package com.lanrono.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.lanrono.driver.Entity.Order;
import com.lanrono.driver.activity.GetCaseSuccess;
import com.lanrono.driver.activity.HomePageOne;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.connect.SocketClient;
import com.lanrono.driver.server.PinCheService;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushConnectionTest extends AppTest {

	/**
	 * The phone number this test class logs in with, which is also the key for its server-side
	 * state.
	 */
	static final String MOBILE = "13800000013";
	/**
	 * The driver id that loggedIn returns, used to give the driver an order.
	 */
	int driver;
	Application app;

	@Before
	public void loggedIn() throws Exception {
		app = RuntimeEnvironment.getApplication();
		driver = HomeConsoleTest.loggedIn(MOBILE);
	}

	private static void runTimers(long seconds) {
		// idleFor moves the main looper's clock forward and runs every task that falls due.
		// Threads outside the looper still run in real time, which is why waitFor follows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private void moveTo(double lat, double lng) {
		// The fix carries the current wall time and elapsed time, so it counts as fresh.
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		// simulateLocation delivers the fix to the registered listeners, and the looper is idled
		// so their callbacks run before the test goes on.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static JSONObject driverOnServer() {
		// Returns the server's record of this driver, including the last reported Lat and Lng.
		return store().driverState(MOBILE).getJSONObject("Data");
	}

	@Test
	public void aNewConnectionIdentifiesItselfAndItsAnswerLeadsToDriverInit() throws Exception {
		int order = HomeConsoleTest.order(driver);
		// The connection is closed and the test waits until the server sees the driver offline. A
		// message to initHandler then opens a new connection.
		AppContext.socketClient.closeConnection();
		waitFor(() -> !online(MOBILE));
		AppContext.initHandler.sendMessage(Message.obtain());
		// On its own, the answer to the new connection's greeting starts GetCaseSuccess from the
		// application context, so it needs FLAG_ACTIVITY_NEW_TASK. The intent carries the driver's
		// current order.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertTrue(online(MOBILE));
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(GetCaseSuccess.class.getName(), open.getComponent().getClassName());
		assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertEquals(order, ((Order) open.getSerializableExtra("mode")).getID());

		// with the console open, the console asks for driverinit 1.5 s after the answer
		HomePageOne home = HomeConsoleTest.console();
		shadowOf(app).clearNextStartedActivities();
		AppContext.socketClient.closeConnection();
		waitFor(() -> !online(MOBILE));
		AppContext.initHandler.sendMessage(Message.obtain());
		waitFor(() -> online(MOBILE) && AppContext.socketClient.ready);
		// With the console open, nothing is started from the application this time.
		assertNull(shadowOf(app).peekNextStartedActivity());
		// Two seconds of timers pass the 1.5-second delay, after which the console itself opens
		// the order screen.
		runTimers(2);
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals(order, ((Order) shadowOf(home).getNextStartedActivity().getSerializableExtra("mode")).getID());
	}

	@Test
	public void pinCheServiceShowsItsNotificationAndSendsThePositionEvery15Seconds() throws Exception {
		// setupService runs the service's create and start steps, and its waiting notification is
		// posted under id 100.
		PinCheService service = Robolectric.setupService(PinCheService.class);
		Notification waiting = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(100);
		assertEquals("正在等待订单", waiting.tickerText.toString());
		// FLAG_NO_CLEAR keeps the notification from being swiped away. Tapping it opens
		// HomePageOne with a "value" extra of "10".
		assertTrue((waiting.flags & Notification.FLAG_NO_CLEAR) != 0);
		Intent tap = shadowOf(waiting.contentIntent).getSavedIntent();
		assertEquals(HomePageOne.class.getName(), tap.getComponent().getClassName());
		assertEquals("10", tap.getStringExtra("value"));

		// The first report goes out within a second of the fix, and the heartbeat has been
		// answered by then.
		moveTo(29.5, 106.5);
		runTimers(1);
		waitFor(() -> "29.5".equals(driverOnServer().getString("Lat")) && SocketClient.heartbeatReceived);
		assertEquals("106.5", driverOnServer().getString("Lng"));
		// At 15 seconds the server still holds the old fix after the move, and one more second
		// sends the new one. Reports therefore go out 15 seconds apart, starting in the first
		// second.
		runTimers(14);
		moveTo(29.6, 106.6);
		assertEquals("29.5", driverOnServer().getString("Lat"));
		runTimers(1);
		waitFor(() -> "29.6".equals(driverOnServer().getString("Lat")));

		// onDestroy cancels notification 100 along with the service.
		service.onDestroy();
		assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(100));
	}

	@Test
	public void aSilentLineIsClosedAndOpenedAgain() throws Exception {
		// The test waits for the first heartbeat answer, so the line is known to work before it
		// falls silent.
		Robolectric.setupService(PinCheService.class);
		runTimers(1);
		waitFor(() -> SocketClient.heartbeatReceived);
		SocketClient first = AppContext.socketClient;
		// the server stops answering while it holds its state
		synchronized (store()) {
			// Two 15-second periods pass with no answer, and a real 300 ms pause between them lets
			// the socket threads act. By then the first client has stopped running and a new one
			// has taken its place.
			runTimers(15);
			Thread.sleep(300);
			runTimers(15);
			assertFalse(first.running);
			assertNotNull(AppContext.socketClient);
			assertTrue(first != AppContext.socketClient);
		}
		// Once the lock is released, the new client's heartbeat is answered.
		waitFor(() -> AppContext.socketClient != null && AppContext.socketClient != first
				&& SocketClient.heartbeatReceived);
		// Position reports resume on the new connection at the next 15-second tick.
		moveTo(29.7, 106.7);
		runTimers(15);
		waitFor(() -> "29.7".equals(driverOnServer().getString("Lat")));
	}

	@Test
	public void losingTheNetworkClosesTheSocketAndItsReturnOpensItAgain() throws Exception {
		Robolectric.setupService(PinCheService.class);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, the connectivity broadcast makes the app close the socket and
		// clear AppContext.socketClient.
		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(AppContext.socketClient);
		assertTrue(SocketClient.socket == null || SocketClient.socket.isClosed());
		waitFor(() -> !online(MOBILE));
		// Sixteen seconds of timers bring no reconnect while the network is still missing.
		runTimers(16);
		assertFalse(online(MOBILE));

		// No broadcast is sent when the network returns, so the reconnect comes from the timer
		// within the next 15 seconds.
		shadowOf(cm).setActiveNetworkInfo(network);
		runTimers(15);
		waitFor(() -> online(MOBILE));
		assertNotNull(AppContext.socketClient);
	}

	@Test
	public void theHeartbeatRunsWhileTheLineIsOpen() throws Exception {
		SocketClient client = AppContext.socketClient;
		// The heartbeat thread lives only while the line is open. After closeConnection it ends
		// within two seconds.
		assertTrue(client.heartbeatThread.isAlive());
		client.closeConnection();
		client.heartbeatThread.join(2000);
		assertFalse(client.heartbeatThread.isAlive());
	}
}
