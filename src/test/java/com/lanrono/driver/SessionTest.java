/*
 * Robolectric tests of how a logged-in session ends or survives. The cases are logout from the
 * settings screen, a forced logout when the app's key is replaced, a kick from another socket
 * bound with a new key, a bind that reuses the current key, and cancelling the exit dialog. Setup
 * registers and logs in one fixed driver, then clears the activity starts this caused.
 * stoppedServices drains the stopped-service queue into a set, so the check ignores order and uses
 * up the entries. assertForcedOut checks everything a forced logout must leave behind: the key
 * cleared, Login started with exit 1000, both services stopped, the screen finishing, the socket
 * closed and the network dialog shown.
 */
package com.lanrono.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.example.lanrono_driver.R;
import com.lanrono.driver.activity.HomePageOne;
import com.lanrono.driver.activity.Login;
import com.lanrono.driver.activity.MainPageActivity;
import com.lanrono.driver.activity.PersonalCenter;
import com.lanrono.driver.activity.SettingMoreActivity;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.connect.SocketClient;
import com.lanrono.driver.server.MessageService;
import com.lanrono.driver.server.PinCheService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SessionTest extends AppTest {

	static final String MOBILE = "13800000001", PASSWORD = "123456";

	@Before
	public void loggedIn() throws Exception {
		HomePageOne.instance = null;
		SocketClient.listeners.clear();
		registerDriver(MOBILE, PASSWORD);
		logIn(MOBILE, PASSWORD);
		// Login started screens of its own, and clearing them means later checks see only what the
		// test caused.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	private static Set<String> stoppedServices() {
		Set<String> names = new HashSet<String>();
		// Each getNextStoppedService call removes its entry, so a second call to this method
		// returns only stops made since.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null;) {
			names.add(i.getComponent().getClassName());
		}
		return names;
	}

	private static final Set<String> BOTH_SERVICES = new HashSet<String>(
			Arrays.asList(PinCheService.class.getName(), MessageService.class.getName()));

	private static Dialog exitDialog(SettingMoreActivity more) {
		more.findViewById(R.id.exit).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/** Another phone logs in as the same driver (new key) and binds its socket: the server kicks the app's. */
	private static Socket otherPhone(String key) throws Exception {
		// A null key means logging in again over HTTP, which issues a new key. Passing the current
		// key binds with the key the app already holds.
		if (key == null) {
			key = post("/api", "action", "login", "data", "{\"mobile\":\"" + MOBILE + "\",\"password\":\"" + PASSWORD
					+ "\"}").getJSONObject("Data").getString("Key");
		}
		Socket other = new Socket("127.0.0.1", 1013);
		BufferedReader in = new BufferedReader(new InputStreamReader(other.getInputStream(), "UTF-8"));
		// One line is read before the bind request and one after, so the server has answered the
		// bind before the socket is returned.
		in.readLine();
		new PrintWriter(other.getOutputStream(), true)
				.println("{\"action\":\"GetUserIdByKey\",\"data\":{\"dicparam\":{\"key\":\"" + key + "\",\"userType\":1}}}");
		in.readLine();
		return other;
	}

	/** NetManager's forced logout: Login with exit 1000 (its network dialog), key cleared, services stopped, screens and socket closed. */
	private static void assertForcedOut(Activity open) throws Exception {
		// The key is cleared first, and the other effects are checked only after that.
		waitFor(() -> AppContext.getUserKey().equals(""));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Login.class.getName(), next.getComponent().getClassName());
		assertEquals(1000, next.getIntExtra("exit", 0));
		assertEquals(BOTH_SERVICES, stoppedServices());
		assertTrue(open.isFinishing());
		assertTrue(SocketClient.socket.isClosed());
		// Login is opened with the intent that was started, so its network-error dialog can be
		// read.
		Robolectric.buildActivity(Login.class, next).setup();
		assertEquals("网络异常,请重新登录!",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
	}

	private static void runLooperFor(long ms) throws Exception {
		// Uses wall-clock time: the main looper is idled every 20 ms until ms have passed, so
		// messages posted from other threads in that time are handled.
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	@Test
	public void logoutEndsTheSession() throws Exception {
		SettingMoreActivity more = Robolectric.buildActivity(SettingMoreActivity.class).setup().get();
		exitDialog(more).findViewById(R.id.positiveButton).performClick();

		// These effects hold right after the tap, but the server only notices the closed socket
		// later, so the online check waits.
		assertEquals("", AppContext.getUserKey());
		assertNull(AppContext.socketClient);
		assertEquals(BOTH_SERVICES, stoppedServices());
		assertTrue(more.isFinishing());
		assertEquals(MainPageActivity.class.getName(),
				shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		waitFor(() -> !online(MOBILE));
	}

	@Test
	public void appKeyErrorForcesLogout() throws Exception {
		// A second HTTP login replaces the driver's key on the server. The next request
		// PersonalCenter makes with the old key is expected to force the logout.
		post("/api", "action", "login", "data", "{\"mobile\":\"" + MOBILE + "\",\"password\":\"" + PASSWORD + "\"}");
		assertForcedOut(Robolectric.buildActivity(PersonalCenter.class).setup().get());
	}

	@Test
	public void kickEndsTheSession() throws Exception {
		// MessageService is started, so it is running when the kick reaches the app.
		Robolectric.setupService(MessageService.class);
		SettingMoreActivity more = Robolectric.buildActivity(SettingMoreActivity.class).setup().get();
		Socket other = otherPhone(null);
		assertForcedOut(more);
		other.close();
	}

	@Test
	public void kickKeepsTheSessionWhileTheKeyIsValid() throws Exception {
		Robolectric.setupService(MessageService.class);
		String key = AppContext.getUserKey();
		Socket other = otherPhone(key);
		// Two seconds of looper time let any reaction happen. None is expected, because the key
		// did not change.
		runLooperFor(2000);
		other.close();
		assertEquals(key, AppContext.getUserKey());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(stoppedServices().isEmpty());
	}

	@Test
	public void exitDialogAsksAndCancelKeepsTheSession() throws Exception {
		SettingMoreActivity more = Robolectric.buildActivity(SettingMoreActivity.class).setup().get();
		Dialog dialog = exitDialog(more);
		assertEquals("确定要退出？", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		// Cancelling only closes the dialog. The key, the socket session and the services all stay
		// as they were.
		dialog.findViewById(R.id.negativeButton).performClick();

		assertFalse(dialog.isShowing());
		assertFalse(more.isFinishing());
		assertFalse(AppContext.getUserKey().equals(""));
		assertTrue(online(MOBILE));
		assertTrue(stoppedServices().isEmpty());
	}

	@Test
	public void afterLogoutTheSocketIsNotReopened() throws Exception {
		exitDialog(Robolectric.buildActivity(SettingMoreActivity.class).setup().get())
				.findViewById(R.id.positiveButton).performClick();
		waitFor(() -> !online(MOBILE));
		// An empty message is sent to initHandler after logout. The socket must stay null and the
		// server must still see the phone offline.
		AppContext.initHandler.sendMessage(Message.obtain());
		waitFor(() -> SocketClient.socket == null);
		runLooperFor(500);
		assertNull(SocketClient.socket);
		assertFalse(online(MOBILE));
	}
}
