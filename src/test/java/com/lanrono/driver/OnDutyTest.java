/*
 * Sets up and tears down the state every offer test shares: a simulated fix, a registered and
 * logged-in driver, MessageService running, and fresh static state in PushQueue, TTSPlayer,
 * HomePageOne and SocketClient. Subclasses call home() to open the console, demand() to create a
 * passenger demand on the test server and offered() to wait until the app presents it. pushMode,
 * quoteIntent and quoteScreen rebuild the quote screen for a given demand. Players the app creates
 * are collected so that tests can check which sounds played.
 */
package com.lanrono.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.lanrono_driver.R;
import com.lanrono.driver.activity.HomePageOne;
import com.lanrono.driver.activity.SetPrice;
import com.lanrono.driver.adapter.OrderDialog;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.PushMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.connect.PushQueue;
import com.lanrono.driver.connect.SocketClient;
import com.lanrono.driver.server.MessageService;
import com.lanrono.driver.status.DriverStatus;
import com.sinovoice.hcicloudsdk.android.tts.player.TTSPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A driver logged in at a known position (29.56, 106.55), with MessageService running: what the
 * offer, quote, fare and route tests start from. The device plays any sound (each player is kept in
 * players) and has its SD card.
 */
public abstract class OnDutyTest extends AppTest {

	static final String MOBILE = "13800000002", PASSWORD = "123456";
	/**
	 * Filled by the create listener set in onDuty, with one entry for each MediaPlayer the app
	 * creates during this test.
	 */
	final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
	int driverId;
	/**
	 * Set by home(); offDuty dismisses it so a dialog that is still shown does not outlive the
	 * test.
	 */
	OrderDialog offers;

	@Before
	public void onDuty() throws Exception {
		// Every data source gets empty media info, so any sound or clip can be prepared without a
		// real file format.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Static singletons live on between tests in the same JVM, so they are reset before login.
		PushQueue.getInstance().reset();
		TTSPlayer.spokenTexts.clear();
		HomePageOne.instance = null;
		SocketClient.listeners.clear();
		// The fix is simulated before login, so the app has a position from the start.
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(29.56);
		fix.setLongitude(106.55);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) AppContext.appContext.getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(fix);
		driverId = registerDriver(MOBILE, PASSWORD);
		logIn(MOBILE, PASSWORD);
		// the Login screen has finished and left the socket's listeners
		SocketClient.listeners.clear();
		Robolectric.setupService(MessageService.class);
		// Cleared so activities started during login are not returned by a test's
		// getNextStartedActivity.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/** Ends what the app left running for the offers of this test, so it can't reach a later test. */
	@After
	public void offDuty() {
		if (offers != null) {
			offers.dismiss();
		}
		// Interrupts any thread whose current stack includes a class named ending in
		// NotificationFollowUpTask, so a follow-up left by this test's notification cannot act
		// during the next test.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement call : thread.getStackTrace()) {
				if (call.getClassName().endsWith("NotificationFollowUpTask")) {
					thread.interrupt();
				}
			}
		}
		PushQueue.getInstance().reset();
		HomePageOne.instance = null;
		SocketClient.listeners.clear();
	}

	/** The home console, as the app opens it after login (its order dialog made afresh for this test). */
	HomePageOne home() {
		HomePageOne home = Robolectric.buildActivity(HomePageOne.class).setup().get();
		offers = OrderDialog.newInstance(home);
		return home;
	}

	/** A passenger's demand (tester's call); returns its id. */
	static int demand(String... keysAndValues) throws Exception {
		return post("/test/demand", keysAndValues).getJSONObject("Data").getIntValue("ID");
	}

	/** Waits for a pushed demand to be taken from the queue, then lets MessageService's 1 s pass. */
	static void offered() throws Exception {
		// ISPLAY marks a demand taken from the queue for showing; the extra second of looper time
		// lets MessageService's delayed step run.
		waitFor(() -> PushQueue.getInstance().getState() == DriverStatus.ISPLAY);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The demand as the socket's PushDriver carries it, read as the app reads it. */
	static PushMode pushMode(int demandId) throws Exception {
		// Reads the demand from the test server's store and passes it through MessageBuilder, so
		// the PushMode is parsed the same way the app parses a push.
		JSONObject data = store().demandState(demandId).getJSONObject("Data");
		return (PushMode) MessageBuilder.parseObject(data.toJSONString(), PushMode.class);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The quote screen for a demand, once the server's highest price (jisuanmoney) is shown. */
	static SetPrice quoteScreen(Intent intent, int demandId) throws Exception {
		final SetPrice screen = Robolectric.buildActivity(SetPrice.class, intent).setup().get();
		// The highest price is the demand's money times 1.5, rounded: money 20 gives "30". The
		// screen is returned only once it shows that text.
		final String highest = "" + Math.round(pushMode(demandId).getMoney() * 1.5);
		waitFor(() -> text(screen, R.id.high_price).equals(highest));
		return screen;
	}

	/** The quote screen opened for a demand as the order notification opens it. */
	static Intent quoteIntent(int demandId) throws Exception {
		Intent intent = new Intent(AppContext.appContext, SetPrice.class);
		intent.putExtra("mode", pushMode(demandId));
		// Type 100 matches the extra carried by the order notification's intent.
		intent.putExtra("type", 100);
		return intent;
	}
}
