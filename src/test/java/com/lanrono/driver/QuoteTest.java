/*
 * Tests the SetPrice quote screen as an on-duty driver, with OnDutyTest creating demands on the
 * test server. A screen opens either from the offer dialog or from quoteIntent, a price is typed,
 * and the quote goes out over the socket. quotes then reads what the server stored for that
 * demand. The tests cover the distance line under a comma-decimal locale and without coordinates,
 * local price bounds checked before any request, refusals that open other screens, and the timeout
 * when no reply comes back.
 */
package com.lanrono.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.example.lanrono_driver.R;
import com.lanrono.driver.Entity.Order;
import com.lanrono.driver.activity.GetCaseSuccess;
import com.lanrono.driver.activity.HomePageOne;
import com.lanrono.driver.activity.MessageMoneyPay;
import com.lanrono.driver.activity.SetPrice;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.PushMode;
import com.lanrono.driver.connect.PushQueue;
import com.lanrono.driver.connect.SocketClient;
import com.lanrono.driver.status.DriverStatus;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuoteTest extends OnDutyTest {

	private static void quote(SetPrice screen, String price) {
		((EditText) screen.findViewById(R.id.price)).setText(price);
		// The toast record is cleared before the click, so the latest toast afterwards can only
		// come from this quote.
		ShadowToast.reset();
		screen.findViewById(R.id.setprice_btn).performClick();
	}

	/** The last screen of that class started (the quote screen may also start the home console as it closes). */
	private static Intent started(Class<?> screen) {
		Intent found = null;
		// Drains every started intent from the application, so none is left over for a later
		// check. It keeps the first intent of the given class that the loop meets and returns null
		// if there is none.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			if (found == null && i.getComponent().getClassName().equals(screen.getName())) {
				found = i;
			}
		}
		return found;
	}

	private static JSONObject quotes(int demandId) {
		// The quotes stored on the server for a demand, keyed by driver id as a string. The object
		// is empty when no quote arrived.
		return store().demandState(demandId).getJSONObject("Data").getJSONObject("Quotes");
	}

	@Test
	public void quoteFromTheOfferIsSentAndAccepted() throws Exception {
		HomePageOne home = home();
		int id = demand("start", "解放碑", "end", "观音桥");
		// offered waits until the demand reaches the driver. Its dialog's set-money button then
		// starts SetPrice from the home console.
		offered();
		ShadowDialog.getLatestDialog().findViewById(R.id.order_list_setmoney).performClick();
		final SetPrice screen = quoteScreen(shadowOf(home).getNextStartedActivity(), id);

		// The suggested price from the push. Both the editable price and the reference price start
		// at it.
		String money = "" + pushMode(id).getMoney();
		assertEquals("解放碑", text(screen, R.id.getcase_succsee_start_tv));
		assertEquals("观音桥", text(screen, R.id.getcase_succsee_end_tv));
		assertEquals("距你 0.37 km", text(screen, R.id.dialog_distance_tv));
		assertEquals("马上出发", text(screen, R.id.dialog_starttime_tv));
		assertEquals(money, text(screen, R.id.price));
		assertEquals(money, text(screen, R.id.taxi_price));

		// One more than the suggested price lies within the bounds, so the server accepts it and
		// the screen closes.
		quote(screen, "" + (pushMode(id).getMoney() + 1));
		waitFor(() -> screen.isFinishing());
		assertEquals("报价成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(pushMode(id).getMoney() + 1, quotes(id).getDoubleValue("" + driverId), 0);
	}

	@Test
	@Config(qualifiers = "de-rDE")
	public void quoteScreenShowsTheDistanceOnAPhoneWithADecimalComma() throws Exception {
		int id = demand();
		assertEquals("距你 0.37 km", text(quoteScreen(quoteIntent(id), id), R.id.dialog_distance_tv));
	}

	@Test
	public void priceOutOfBoundsIsRefusedWithItsMessage() throws Exception {
		int id = demand();
		SetPrice screen = quoteScreen(quoteIntent(id), id);
		// Each case is an input and its message: empty, 4 (below the 5 minimum), one above the
		// rounded maximum, and eight digits. With a suggested price of 20, for example, the
		// maximum is round(20 * 1.5) = 30, so 31 is refused.
		String[][] cases = { { "", "请输入报价" }, { "4", "起步价5元" },
				{ "" + (Math.round(pushMode(id).getMoney() * 1.5) + 1), "价格不能超过最大报价" },
				{ "12345678", "位数太大了" } };
		for (String[] c : cases) {
			quote(screen, c[0]);
			assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
			assertFalse(screen.isFinishing());
		}
		// The short pause gives any request time to arrive; the quotes must still be empty, so
		// every refusal happened on the phone.
		Thread.sleep(300);
		assertTrue(quotes(id).isEmpty());
	}

	@Test
	public void quoteOpensForAnOrderWithoutStartCoordinatesAndBeforeTheFirstFix() throws Exception {
		int id = demand();
		PushMode noStart = pushMode(id);
		// With blank start coordinates the screen still opens and shows a distance of 0.0.
		noStart.setStartLat("");
		noStart.setStartLng("");
		Intent intent = quoteIntent(id);
		intent.putExtra("mode", noStart);
		assertEquals("距你 0.0 km", text(quoteScreen(intent, id), R.id.dialog_distance_tv));
		// no position yet, as right after the app starts
		AppContext.location = null;
		AppContext.latitude = AppContext.longitude = "";
		assertEquals("距你 0.0 km", text(quoteScreen(quoteIntent(id), id), R.id.dialog_distance_tv));
	}

	@Test
	public void refusedQuoteOpensTheUnfinishedOrderOrTheInformationFeeTopUp() throws Exception {
		int first = demand();
		final SetPrice firstScreen = quoteScreen(quoteIntent(first), first);
		quote(firstScreen, "10");
		waitFor(() -> firstScreen.isFinishing());
		// A test endpoint makes the passenger choose this driver, which turns the first demand
		// into an order.
		int order = post("/test/choose", "demand", "" + first, "driver", "" + driverId).getJSONObject("Data")
				.getIntValue("ID");
		// MessageService takes the passenger's choice (CheckDriver) and opens the order
		waitFor(() -> PushQueue.getInstance().getState() == DriverStatus.ISSUCESS);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

		int second = demand();
		final SetPrice screen = quoteScreen(quoteIntent(second), second);
		quote(screen, "10");
		waitFor(() -> screen.isFinishing());
		// A second quote is refused because an order is still unfinished. GetCaseSuccess opens
		// with "value" 1 and that order.
		assertEquals("还有未完成的订单", ShadowToast.getTextOfLatestToast());
		Intent unfinished = started(GetCaseSuccess.class);
		assertEquals(1, unfinished.getIntExtra("value", 0));
		assertEquals(order, ((Order) unfinished.getSerializableExtra("mode")).getID());

		// a driver of a company that charges an information fee, with none paid in
		post("/api", "action", "sms", "data", "{\"mobile\":\"13800000003\",\"isExists\":0}");
		post("/api", "action", "reg_v3", "data", "{\"mobile\":\"13800000003\",\"code\":\""
				+ store().lastSmsCode("13800000003") + "\",\"password\":\"123456\",\"name\":\"李四\",\"companyID\":\"1\","
				+ "\"carNumber\":\"渝B12345\"}");
		AppContext.socketClient.closeConnection();
		waitFor(() -> !online(MOBILE));
		logIn("13800000003", "123456");
		SocketClient.listeners.clear();
		final SetPrice unpaid = quoteScreen(quoteIntent(second), second);
		quote(unpaid, "10");
		waitFor(() -> unpaid.isFinishing());
		// This driver is refused for the information fee: MessageMoneyPay is started and no quote
		// is stored.
		assertEquals("司机信息费用不足", ShadowToast.getTextOfLatestToast());
		assertNotNull(started(MessageMoneyPay.class));
		assertTrue(quotes(second).isEmpty());
	}

	@Test
	public void quoteWithNoReplyTimesOut() throws Exception {
		int id = demand();
		final SetPrice screen = quoteScreen(quoteIntent(id), id);
		SocketClient lost = AppContext.socketClient;
		// the line goes nowhere, as on a dropped connection
		SocketClient.writer = new PrintWriter(new ByteArrayOutputStream());
		quote(screen, "10");
		// The loading dialog stays up until the timeout toast, which also hides it and replaces
		// the socket client. The server stores nothing.
		assertTrue(screen.loadingDialog.isShowing());
		waitFor(() -> "网络连接超时请稍后重试!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.loadingDialog.isShowing());
		assertNotSame(lost, AppContext.socketClient);
		assertTrue(quotes(id).isEmpty());
	}
}
