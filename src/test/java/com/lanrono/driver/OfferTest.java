/*
 * Drives a pushed passenger demand through the driver's offer flow against the test server.
 * demand() creates the demand, offered() waits until PushQueue has taken it, and the assertions
 * then read the OrderDialog, the spoken TTS text, the notification or the quote screen that was
 * started. Each test starts from OnDutyTest's logged-in driver and fix. Calling home() first opens
 * HomePageOne so the offer appears as a dialog, while leaving it out takes the notification path.
 * PushQueue's state is the shared signal: ISPLAY while an offer is shown, ISSETPICE after quoting
 * and NONE after passing.
 */
package com.lanrono.driver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.example.lanrono_driver.R;
import com.lanrono.driver.activity.HomePageOne;
import com.lanrono.driver.activity.SetPrice;
import com.lanrono.driver.adapter.OrderDialog;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.PushMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.connect.PushQueue;
import com.lanrono.driver.status.DriverStatus;
import com.lanrono.driver.util.PreferenceUtils;
import com.sinovoice.hcicloudsdk.android.tts.player.TTSPlayer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class OfferTest extends OnDutyTest {

	/**
	 * Reads the text of a view under parent; the id must name a TextView, or the cast throws.
	 */
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * True if any player created during this test was given this raw resource and has left IDLE,
	 * meaning it was at least prepared. A player still in IDLE counts as not played.
	 */
	private boolean played(int rawId) {
		for (ShadowMediaPlayer player : players) {
			if (player.getSourceResId() == rawId && player.getState() != ShadowMediaPlayer.State.IDLE) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void offerShowsOnTheHomeConsole() throws Exception {
		HomePageOne home = home();
		// The subsidy of 5 is what fills the reward line checked below; the returned server id is
		// later compared with the quote intent's PushMode.
		int id = demand("start", "解放碑", "end", "观音桥", "subsidy", "5");
		offered();

		OrderDialog dialog = (OrderDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// All order fields are looked up from the dialog's root view.
		View order = dialog.findViewById(R.id.order_list_startPlace).getRootView();
		assertEquals("解放碑", text(order, R.id.order_list_startPlace));
		assertEquals("观音桥", text(order, R.id.order_list_endPlace));
		assertEquals("距您0.37公里", text(order, R.id.order_list_distance_tv));
		assertEquals("奖励5元", text(order, R.id.order_jiangli));
		assertEquals(View.VISIBLE, order.findViewById(R.id.order_dialog_ly).getVisibility());
		// the countdown runs from 60
		waitFor(() -> text(order, R.id.order_timer).matches("5\\d"));
		// The offer sound is the raw global clip, and the announcement is spoken exactly once.
		assertTrue(played(R.raw.global));
		assertEquals(1, TTSPlayer.spokenTexts.size());
		assertTrue(TTSPlayer.spokenTexts.get(0).endsWith("距您, 0.37,公里,奖励5元从解放碑到观音桥"));

		order.findViewById(R.id.order_dialog_showmap).performClick();
		// Idling the main looper lets the map opened by the click place its markers and camera
		// before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		List<Marker> markers = dialog.map.getMapScreenMarkers();
		// Two markers, start then end; only one coordinate of each is checked, to within 1e-9.
		assertEquals(2, markers.size());
		assertEquals(29.563, markers.get(0).getPosition().latitude, 1e-9);
		assertEquals(106.502, markers.get(1).getPosition().longitude, 1e-9);
		assertTrue(dialog.map.getCameraPosition().target != null);

		// Choosing to quote closes the dialog, starts SetPrice with the shown PushMode and moves
		// the queue to ISSETPICE.
		order.findViewById(R.id.order_list_setmoney).performClick();
		assertFalse(dialog.isShowing());
		Intent quote = shadowOf(home).getNextStartedActivity();
		assertEquals(SetPrice.class.getName(), quote.getComponent().getClassName());
		assertEquals(id, ((PushMode) quote.getSerializableExtra("mode")).getID());
		assertEquals(DriverStatus.ISSETPICE, PushQueue.getInstance().getState());
	}

	/**
	 * Under a German locale, whose decimal separator is a comma, both the shown and the spoken
	 * distance must still use a point.
	 */
	@Test
	@Config(qualifiers = "de-rDE")
	public void offerShowsAndSaysItsDistanceOnAPhoneWithADecimalComma() throws Exception {
		home();
		demand();
		offered();
		View order = ShadowDialog.getLatestDialog().findViewById(R.id.order_list_startPlace).getRootView();
		assertEquals("距您0.37公里", text(order, R.id.order_list_distance_tv));
		assertTrue(TTSPlayer.spokenTexts.get(0).contains("距您, 0.37,公里"));
	}

	@Test
	public void offerAwayFromTheConsoleIsANotificationThatOpensTheQuote() throws Exception {
		// There is no home() call, so HomePageOne.instance stays null from onDuty. With issound
		// set to 2, the offer becomes notification 1 with vibration instead of a dialog, sound and
		// speech.
		PreferenceUtils.putInt(AppContext.appContext, "issound", 2);
		int id = demand("start", "解放碑", "end", "观音桥");
		offered();

		Notification notification = shadowOf((NotificationManager) AppContext.appContext
				.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals("实时订单点击报价", notification.tickerText.toString());
		Intent quote = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(SetPrice.class.getName(), quote.getComponent().getClassName());
		// Type 100 is the same extra that quoteIntent puts, so quote tests can start SetPrice as
		// this notification does.
		assertEquals(100, quote.getIntExtra("type", 0));
		assertEquals(id, ((PushMode) quote.getSerializableExtra("mode")).getID());
		// Only the length of the vibration pattern (5 entries) is checked, not its timings.
		assertEquals(5, shadowOf((Vibrator) AppContext.appContext.getSystemService(Context.VIBRATOR_SERVICE))
				.getPattern().length);
		assertFalse(played(R.raw.global));
		assertFalse(ShadowDialog.getLatestDialog() instanceof OrderDialog);
		// the announcement is made by the sound setting 1 only
		assertTrue(TTSPlayer.spokenTexts.isEmpty());
	}

	@Test
	public void offerBeforeTheFirstFixIsStillAnnouncedAndShown() throws Exception {
		home();
		// no position yet, as right after the app starts
		AppContext.location = null;
		// Empty coordinate strings as well as a null location; the offer must still appear and
		// show a distance of 0.0.
		AppContext.latitude = AppContext.longitude = "";
		demand("start", "解放碑", "end", "观音桥");
		offered();
		assertEquals(1, TTSPlayer.spokenTexts.size());
		assertTrue(TTSPlayer.spokenTexts.get(0).contains("距您, 0.0,公里"));
		View order = ShadowDialog.getLatestDialog().findViewById(R.id.order_list_startPlace).getRootView();
		assertEquals("距您0.0公里", text(order, R.id.order_list_distance_tv));
		// The countdown still starts, so the dialog runs as usual without a fix.
		waitFor(() -> text(order, R.id.order_timer).matches("5\\d"));
	}

	@Test
	public void voiceOfferIsAnnouncedThenItsRecordingDownloadedAndPlayed() throws Exception {
		final byte[] clip = "RIFF-voice-clip".getBytes("UTF-8");
		// Port 0 lets the system pick a free port, which is read back below to build the clip's
		// URL. Every path gets the same clip bytes with status 200.
		HttpServer recordings = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		recordings.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, clip.length);
			exchange.getResponseBody().write(clip);
			exchange.close();
		});
		recordings.start();
		String url = "http://127.0.0.1:" + recordings.getAddress().getPort() + "/voice/20001.amr";
		home();
		// A voice demand carries a recording URL and no end point, so the end line is hidden and
		// the voice line shown.
		demand("start", "解放碑", "voice", url);
		offered();

		View order = ShadowDialog.getLatestDialog().findViewById(R.id.voiceInfo).getRootView();
		assertEquals(View.VISIBLE, order.findViewById(R.id.voiceInfo).getVisibility());
		assertEquals(View.GONE, order.findViewById(R.id.end_point).getVisibility());
		// The spoken text for a voice offer has no place names and ends after the distance.
		assertEquals("实时,线上支付,距您, 0.37,公里 ", TTSPlayer.spokenTexts.get(0));
		// The recording is saved under external storage at pinche/voice/ plus the md5 of its URL.
		// It does not exist yet, so fetching waits until the main looper runs on.
		final File saved = new File(Environment.getExternalStorageDirectory(), "pinche/voice/" + MessageBuilder.md5(url));
		assertFalse(saved.exists());
		// Three seconds of main-looper time let the download and playback that follow the
		// announcement begin.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		final DataSource source = DataSource.toDataSource(saved.getAbsolutePath());
		waitFor(() -> {
			for (ShadowMediaPlayer player : players) {
				if (source.equals(player.getDataSource()) && player.getState() == ShadowMediaPlayer.State.STARTED) {
					return true;
				}
			}
			return false;
		});
		// The server is stopped only after playback has started, and the saved file must equal the
		// served clip byte for byte.
		recordings.stop(0);
		assertArrayEquals(clip, Files.readAllBytes(saved.toPath()));
	}

	/** Shows a first demand, then lets a second one reach the line while the first is shown. */
	private OrderDialog secondDemandWaits() throws Exception {
		home();
		demand("start", "解放碑");
		offered();
		OrderDialog dialog = (OrderDialog) ShadowDialog.getLatestDialog();
		final int second = demand("start", "沙坪坝");
		// Once lastLine contains the second id, the socket has received its push while the first
		// dialog is still up; idling then lets the app take it in.
		waitFor(() -> AppContext.socketClient.lastLine.contains("\"ID\":" + second));
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void demandsWaitWhileOneIsShownAndARepeatIsQueuedOnce() throws Exception {
		final OrderDialog dialog = secondDemandWaits();
		// Replays the same raw line through the socket's handler, as if the push arrived twice;
		// the dialog must keep showing the first demand.
		Message repeat = Message.obtain();
		repeat.obj = AppContext.socketClient.lastLine;
		AppContext.socketClient.handler.sendMessage(repeat);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("解放碑", text(dialog.findViewById(R.id.order_list_startPlace), R.id.order_list_startPlace));

		// the first offer's time runs out: the next demand is shown
		dialog.countdown = 0;
		// Setting countdown to 0 makes the timer expire. Once the dialog closes, offered() waits
		// for PushQueue to present the waiting demand in the same dialog.
		waitFor(() -> !dialog.isShowing());
		offered();
		assertTrue(dialog.isShowing());
		assertEquals("沙坪坝", text(dialog.findViewById(R.id.order_list_startPlace), R.id.order_list_startPlace));
		// no reward: the reward line is hidden
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.order_dialog_ly).getVisibility());

		// Passing on the offer closes the dialog, and the check made right after the click finds
		// the queue in NONE rather than showing the repeated push.
		dialog.findViewById(R.id.order_cancel_tv).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(DriverStatus.NONE, PushQueue.getInstance().getState());
	}

	@Test
	public void aDemandWaitingWhenTheLineDropsIsShownOnceItIsBack() throws Exception {
		final OrderDialog dialog = secondDemandWaits();
		// Closes the socket from the app side, then waits until online(MOBILE) reports false.
		AppContext.socketClient.closeConnection();
		waitFor(() -> !online(MOBILE));
		// passing on the shown demand opens the line again; the next push brings the waiting one first
		dialog.findViewById(R.id.order_cancel_tv).performClick();
		waitFor(() -> online(MOBILE));
		// A third demand is pushed, and the assertion shows that the queued second one is
		// presented before it.
		demand("start", "观音桥");
		offered();
		assertEquals("沙坪坝", text(dialog.findViewById(R.id.order_list_startPlace), R.id.order_list_startPlace));
	}
}
