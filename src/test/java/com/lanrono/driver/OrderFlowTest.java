/*
 * Provides the base for tests that need a real order: a driver registered and logged in at a fixed
 * position, with a listener on the app's socket that records the last message for each code.
 * order() plays both sides against the test server. It creates a demand, sends the driver's quote
 * over the app socket and waits until the server stores it, then has the passenger choose it and
 * waits for the socket's 104 message. chosen() turns that 104 message into the intent that opens
 * GetCaseSuccess, and serverOrder() reads an order back from the server's side.
 */
package com.lanrono.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanrono.driver.activity.GetCaseSuccess;
import com.lanrono.driver.activity.HomePageOne;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.CheckDriver;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.connect.MessageListener;
import com.lanrono.driver.connect.SocketClient;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A driver on duty with the app's socket open, and the passenger's side of an order (demand, quote, choice). */
public abstract class OrderFlowTest extends AppTest {

	static final String MOBILE = "13800000014", PASSWORD = "123456", PASSENGER = "13900000001";
	int driverId;
	/** The last message of each socket code the app handed to its listeners. */
	final Map<Integer, ReturnMode> received = new HashMap<Integer, ReturnMode>();
	/**
	 * Overwrites by code, so only the latest message for each code is kept; connection changes are
	 * ignored.
	 */
	final MessageListener recorder = new MessageListener() {
		public void onResponse(int code, ReturnMode mode) {
			received.put(code, mode);
		}

		public void onConnectionChange(boolean connected) {
		}
	};

	@Before
	public void onDuty() throws Exception {
		HomePageOne.instance = null;
		SocketClient.listeners.clear();
		driverId = registerDriver(MOBILE, PASSWORD);
		logIn(MOBILE, PASSWORD);
		shadowOf(app()).clearNextStartedActivities();
		// Added after login, following the clear, so the recorder is the listener this test relies
		// on for socket messages.
		SocketClient.listeners.add(recorder);
		// the device plays any sound or clip it is given
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		move(29.5530, 106.5516);
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The device's position fix. */
	static void move(double lat, double lng) {
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(lat);
		here.setLongitude(lng);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		// Idling lets the app's location handling take the fix before the caller goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A passenger's demand (tester's parameters), quoted by the driver over the app's socket and chosen: the order id. */
	int order(String... demand) throws Exception {
		final int id = post("/test/demand", demand).getJSONObject("Data").getIntValue("ID");
		AppContext.socketClient.sendMessage(MessageBuilder.onClickOrder(AppContext.getUserKey(), id, driverId, "30",
				"1.2", "25", app()));
		// The quote is keyed by the driver id in the demand's Quotes; waiting for it ensures the
		// choice below is made on a stored quote.
		waitFor(() -> store().demandState(id).getJSONObject("Data").getJSONObject("Quotes").containsKey("" + driverId));
		// Drops any earlier 104 so the wait below only succeeds on the one this choice causes.
		received.remove(104);
		int order = post("/test/choose", "demand", "" + id, "driver", "" + driverId).getJSONObject("Data")
				.getIntValue("ID");
		waitFor(() -> received.containsKey(104));
		return order;
	}

	/** The order screen as MessageService opens it on the CheckDriver (104) the socket brought. */
	Intent chosen(String... demand) throws Exception {
		order(demand);
		return new Intent(app(), GetCaseSuccess.class).putExtra("modedriver",
				MessageBuilder.parseObject(received.get(104).getData().toString(), CheckDriver.class));
	}

	/** The order as the server holds it (tester's view). */
	static JSONObject serverOrder(int id) {
		for (Object o : store().driverState(MOBILE).getJSONObject("Data").getJSONArray("Orders"))
			if (((JSONObject) o).getIntValue("ID") == id)
				return (JSONObject) o;
		// Returns null when the driver has no order with that id.
		return null;
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
