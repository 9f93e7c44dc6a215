package com.lanrono.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.lanrono_driver.R;
import com.lanrono.driver.activity.GetCaseSuccess;
import com.lanrono.driver.activity.HomePageOne;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.CheckDriver;
import com.lanrono.driver.bean.OrderCheckMode;
import com.lanrono.driver.connect.PushQueue;
import com.lanrono.driver.connect.SocketClient;
import com.lanrono.driver.server.MessageService;
import com.lanrono.driver.status.DriverStatus;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest extends AppTest {

	static final String MOBILE = "13800000014", PASSWORD = "123456";
	int driver;
	Application app;

	@Before
	public void loggedInWithTheService() throws Exception {
		app = RuntimeEnvironment.getApplication();
		HomePageOne.instance = null;
		SocketClient.listeners.clear();
		PushQueue.getInstance().reset();
		HomeConsoleTest.recordSounds();
		driver = registerDriver(MOBILE, PASSWORD);
		logIn(MOBILE, PASSWORD);
		Robolectric.setupService(MessageService.class);
		shadowOf(app).clearNextStartedActivities();
	}

	@After
	public void closeSocket() {
		if (AppContext.locationService != null)
			AppContext.locationService.closeConnection();
	}

	@Test
	public void checkDriverOpensTheChosenOrderWithItsSounds() throws Exception {
		int order = HomeConsoleTest.order(driver);
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null && HomeConsoleTest.sounds().size() >= 3);
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(GetCaseSuccess.class.getName(), open.getComponent().getClassName());
		assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		CheckDriver chosen = (CheckDriver) open.getSerializableExtra("modedriver");
		assertEquals("" + order, chosen.getOrderId());
		assertEquals(DriverStatus.ISSUCESS, PushQueue.getInstance().getState());
		// the offer's alert, then the chosen sound and, for a realtime order, the confirmation
		assertEquals(Arrays.asList(R.raw.global, R.raw.ordersuccess, R.raw.orderok), HomeConsoleTest.sounds());
	}

	@Test
	public void orderPaySuccessPlaysThePaidSoundAndTheConsoleShowsIt() throws Exception {
		int order = HomeConsoleTest.order(driver);
		post("/test/pay", "order", "" + order, "payType", "1");
		waitFor(() -> HomeConsoleTest.sounds().contains(R.raw.paysuccess));

		order = HomeConsoleTest.order(driver);
		HomePageOne home = HomeConsoleTest.console();
		HomeConsoleTest.players.clear();
		String msg = post("/test/pay", "order", "" + order, "payType", "2").getString("Msg");
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& HomeConsoleTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title)
						.equals(msg));
		assertEquals(Arrays.asList(R.raw.cashpayment), HomeConsoleTest.sounds());
		Dialog paid = ShadowDialog.getLatestDialog();
		paid.findViewById(R.id.positiveButton).performClick();
		assertTrue(!paid.isShowing() && home == HomePageOne.instance);
	}

	@Test
	public void demandCheckDriverListsTheNewestThreeAndAClosedDemandIsIgnored() throws Exception {
		HomePageOne home = HomeConsoleTest.console();
		int[] demands = new int[4];
		for (int i = 0; i < 4; i++) {
			demands[i] = post("/test/demand").getJSONObject("Data").getIntValue("ID");
			// the passenger withdraws it: DemandCheckDriver and IsDemandClose reach the driver
			post("/test/close", "demand", "" + demands[i]);
		}
		ListView list = (ListView) home.findViewById(R.id.homepage_one_list_bg);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3
				&& ((OrderCheckMode) list.getAdapter().getItem(0)).getDemandId().equals("" + demands[3]));
		assertEquals(View.VISIBLE, home.findViewById(R.id.home_page_list).getVisibility());
		assertEquals("" + demands[2], ((OrderCheckMode) list.getAdapter().getItem(1)).getDemandId());
		assertEquals("" + demands[1], ((OrderCheckMode) list.getAdapter().getItem(2)).getDemandId());
		assertEquals("0", ((OrderCheckMode) list.getAdapter().getItem(0)).getType());
	}
}
