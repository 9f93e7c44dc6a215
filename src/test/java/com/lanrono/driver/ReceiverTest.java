/*
 * Robolectric tests of how the app responds to system broadcasts, and of the service it exposes
 * for sharing a device id. HomePageOne.instance and SocketClient.listeners are static, so setUp
 * resets them to keep one test from leaking into the next. servicesStartedOn measures one
 * broadcast in isolation: it empties the started-service queue, sends the broadcast, runs the main
 * looper and then collects the services started. The bind test first reads the id the app stored
 * at start-up, then binds the service and checks that its reply carries that id.
 */
package com.lanrono.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.lanrono.driver.activity.HomePageOne;
import com.lanrono.driver.app.OpenUdidService;
import com.lanrono.driver.connect.SocketClient;
import com.lanrono.driver.server.MessageService;
import com.lanrono.driver.server.PinCheService;
import com.lanrono.driver.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class ReceiverTest extends AppTest {

	static final String MOBILE = "13800000002", PASSWORD = "123456";

	private Application app;

	@Before
	public void setUp() {
		// Every test in this class works through this Application and its shadow.
		app = RuntimeEnvironment.getApplication();
		HomePageOne.instance = null;
		SocketClient.listeners.clear();
	}

	/** Sends the system broadcast and returns the services the app then started. */
	private List<String> servicesStartedOn(String action) {
		// getNextStartedService both returns and removes an entry, so the empty loop discards
		// starts left over from app start-up or from earlier in the test.
		while (shadowOf(app).getNextStartedService() != null) {
		}
		app.sendBroadcast(new Intent(action));
		// Robolectric keeps the main looper paused, so the receiver runs only when the looper is
		// idled, and that must happen before the queue is read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> names = new ArrayList<String>();
		// Class names are collected in the order the services were started.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			names.add(i.getComponent().getClassName());
		}
		return names;
	}

	private void logInDriver() throws Exception {
		registerDriver(MOBILE, PASSWORD);
		logIn(MOBILE, PASSWORD);
	}

	@Test
	public void bootWithAStoredKeyStartsBothServices() throws Exception {
		logInDriver();
		// Once a login key is stored, boot starts both services. Their order is not fixed, so the
		// test checks the size and then containsAll.
		List<String> started = servicesStartedOn(Intent.ACTION_BOOT_COMPLETED);
		assertEquals(2, started.size());
		assertTrue(started.containsAll(Arrays.asList(PinCheService.class.getName(), MessageService.class.getName())));
	}

	@Test
	public void unlockWithoutAKeyStartsOnlyMessageServiceAndWhileHomeRunsOnlyPinCheService() throws Exception {
		// Before any login, unlock starts only MessageService. After login, with HomePageOne built
		// and resumed, the same broadcast starts only PinCheService.
		assertEquals(Arrays.asList(MessageService.class.getName()), servicesStartedOn(Intent.ACTION_USER_PRESENT));
		logInDriver();
		Robolectric.buildActivity(HomePageOne.class).setup();
		assertEquals(Arrays.asList(PinCheService.class.getName()), servicesStartedOn(Intent.ACTION_USER_PRESENT));
	}

	@Test
	public void openUdidServiceAnswersABindWithTheStoredId() throws Exception {
		// Idling runs the start-up work posted to the main looper, so the id has been stored
		// before it is read here.
		shadowOf(Looper.getMainLooper()).idle();
		final String id = app.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE).getString("openudid", null);
		assertNotNull(id);
		assertEquals(id, PreferenceUtils.getString(app, "uuid", ""));
		// By this point start-up has bound one service connection and released it.
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());

		// The service is found by its intent action as declared in the manifest, and exactly one
		// match must come back.
		List<ResolveInfo> found = app.getPackageManager().queryIntentServices(new Intent("org.OpenUDID.GETUDID.driver"), 0);
		assertEquals(1, found.size());
		assertEquals(OpenUdidService.class.getName(), found.get(0).serviceInfo.name);
		final Parcel reply = Parcel.obtain();
		app.bindService(new Intent().setComponent(new ComponentName(found.get(0).serviceInfo.packageName,
				found.get(0).serviceInfo.name)), new ServiceConnection() {
					public void onServiceConnected(ComponentName name, IBinder service) {
						Parcel data = Parcel.obtain();
						// 4711 is written into the request, and the reply must echo it first,
						// which shows the service read the request parcel.
						data.writeInt(4711);
						try {
							// Transaction code 1 is sent with the request parcel, and the service
							// writes its answer into reply.
							service.transact(1, data, reply, 0);
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
					}

					public void onServiceDisconnected(ComponentName name) {
					}
				}, Context.BIND_AUTO_CREATE);
		// onServiceConnected is delivered on the main looper, so the transact only happens when
		// the looper is idled here.
		shadowOf(Looper.getMainLooper()).idle();
		// The reply parcel must be rewound to the start before the echoed int and the id string
		// are read back in order.
		reply.setDataPosition(0);
		assertEquals(4711, reply.readInt());
		assertEquals(id, reply.readString());
	}
}
