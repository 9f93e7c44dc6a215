/*
 * Base for the app's Robolectric tests, which run against a local server on port 8090 whose state
 * LocalServer.store() exposes. A test drives a screen, then calls waitFor until the app's
 * background answers have arrived. post builds form requests the way the app does, and
 * registerDriver plus logIn give a test a registered driver that is online. settle runs after
 * every test.
 */
package com.lanrono.driver;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.example.lanrono_driver.R;
import com.lanrono.driver.activity.Login;
import com.lanrono.driver.activity.RegisterMain;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.connect.SocketClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import server.LocalServer;
import server.Store;

/** What the tests share: the local server's state, waiting on the main looper, and HTTP calls a tester makes. */
public abstract class AppTest {

	/**
	 * Leaves nothing running that would reach the next test's main looper: the app's push line is
	 * closed, the code buttons' countdowns (whose threads tick until the screen's handler counts
	 * down to zero) are ended, and every request or task of the app still on its way is answered.
	 */
	@After
	public void settle() throws Exception {
		// Runs inside waitFor so the closing and zeroing repeat until no other thread has app code
		// on its stack.
		waitFor(() -> {
			if (AppContext.socketClient != null)
				AppContext.socketClient.closeConnection();
			// a line that was still connecting when it was closed opens anyway
			if (SocketClient.socket != null)
				SocketClient.socket.close();
			boolean busy = false;
			for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
				// Countdown threads are found by their class-name suffix and their screen through
				// its activity field; RegisterMain names its counter differently, so the field
				// name is chosen by type.
				Object screen = thread.getKey().getClass().getSimpleName().endsWith("CountdownThread")
						? ReflectionHelpers.getField(thread.getKey(), "activity") : null;
				if (screen != null)
					ReflectionHelpers.setField(screen, screen instanceof RegisterMain ? "countdownSeconds" : "countdown", 0);
				// A thread counts as busy if any frame is app code or async-HTTP-library code; the
				// current thread is left out because it is running this check.
				for (StackTraceElement frame : thread.getValue())
					busy |= thread.getKey() != Thread.currentThread() && frame.getClassName().matches("com\\.(lanrono|loopj)\\..*");
			}
			// Picasso hands its finished images to the main looper in batches, 200 ms (of the paused clock) later
			Object picasso = ReflectionHelpers.getStaticField(Picasso.class, "singleton");
			Object images = picasso == null ? null : ReflectionHelpers.getField(picasso, "dispatcher");
			// The dispatcher is busy while hunters are in flight or a batch is undelivered; idling
			// 200 ms flushes the batch, and busy keeps the loop going.
			if (images != null && !(((Map<?, ?>) ReflectionHelpers.getField(images, "hunterMap")).isEmpty()
					&& ((List<?>) ReflectionHelpers.getField(images, "batch")).isEmpty())) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
				busy = true;
			}
			return !busy;
		});
	}

	protected static Store store() {
		return LocalServer.store();
	}

	/** Runs the main looper (answers arrive there from other threads) until the condition holds. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Allows ten seconds of wall time, checked every 20 ms, and idles the looper before each
		// check so posted callbacks run.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting");
	}

	/** POSTs a form to the local server (path "/api" for the app's actions, "/test/..." for a tester's). */
	protected static JSONObject post(String path, String... keysAndValues) throws Exception {
		StringBuilder form = new StringBuilder();
		// keysAndValues must hold key/value pairs; only the values are URL-encoded, and the keys
		// go in as given.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
					.append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
		}
		HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:8090" + path).openConnection();
		http.setDoOutput(true);
		http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = http.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = http.getInputStream();
		// The \A delimiter makes next() return the whole stream as one token.
		String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return JSON.parseObject(body);
	}

	/** Registers a driver through the API as the registration screens do, and returns its id. */
	protected static int registerDriver(String mobile, String password) throws Exception {
		// Requests an SMS code, reads it from the store in place of a phone, registers with it,
		// then logs in to get the id.
		post("/api", "action", "sms", "data", "{\"mobile\":\"" + mobile + "\",\"isExists\":0}");
		String code = store().lastSmsCode(mobile);
		JSONObject reg = post("/api", "action", "reg_v3", "data", "{\"mobile\":\"" + mobile + "\",\"code\":\"" + code
				+ "\",\"password\":\"" + password + "\",\"name\":\"张三\",\"companyID\":\"2\",\"carNumber\":\"渝A12345\"}");
		// Fails the test with the server's full answer when registration is refused.
		if (!reg.getBooleanValue("Success")) {
			fail(reg.toJSONString());
		}
		return post("/api", "action", "login", "data", "{\"mobile\":\"" + mobile + "\",\"password\":\"" + password + "\"}")
				.getJSONObject("Data").getIntValue("Id");
	}

	/** Logs the driver in on the Login screen, as a user does; returns once the app's socket is bound on the server. */
	protected static void logIn(final String mobile, String password) throws Exception {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.phoneNum)).setText(mobile);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.next_btn_5).performClick();
		// The click only sends the request; the server showing the driver online means the login
		// and the socket binding have both finished.
		waitFor(() -> online(mobile));
	}

	/** Whether the server has a socket bound to the driver. */
	protected static boolean online(String mobile) {
		return store().driverState(mobile).getJSONObject("Data").getBooleanValue("Online");
	}
}
