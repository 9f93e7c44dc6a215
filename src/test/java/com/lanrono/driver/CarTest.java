/*
 * Tests MyCar against the local server. A tester endpoint first sets the car's review status and
 * cause, then the screen is opened and checked: statuses 0 and 2 lock the form, while 1 leaves it
 * editable and shows the cause. Edits come through pickers, simulated by handing result intents
 * straight back, and through GetCarCard for the plate. Submitting sends the car with a cropped
 * photo, and the server's copy is checked field by field.
 */
package com.lanrono.driver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.example.lanrono_driver.R;
import com.lanrono.driver.activity.GetCarCard;
import com.lanrono.driver.activity.MyCar;
import com.lanrono.driver.activity.RegisterList;
import com.lanrono.driver.activity.SelectCarcity;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.carinfo.CarInfoSelect;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** MyCar: the car's review state, its details through the pickers and GetCarCard, and the car review request. */
@RunWith(RobolectricTestRunner.class)
public class CarTest extends LoggedInTest {


	private static MyCar openMyCar(String status, String cause) throws Exception {
		// The review state is set on the server before the screen starts; waitFor then waits until
		// the loaded plate appears.
		post("/test/review", "mobile", MOBILE, "what", "car", "status", status, "cause", cause);
		final MyCar car = Robolectric.buildActivity(MyCar.class).setup().get();
		waitFor(() -> text(car, R.id.car_num).equals("渝A12345"));
		return car;
	}

	private static boolean locked(MyCar car) {
		// Locked here means both the plate row and the colour row are disabled.
		return !car.findViewById(R.id.car_num).isEnabled() && !car.findViewById(R.id.user_car_color_ly).isEnabled();
	}

	private static JSONObject serverCar() throws Exception {
		// The empty action, keyed by the app's stored user key, answers with the car as the server
		// holds it.
		return post("/api", "action", "", "data", "{\"Key\":\"" + AppContext.getUserKey() + "\"}").getJSONObject("Data");
	}

	/** Taps a row, checks the picker it opens, and hands the picker's answer back as the picker does. */
	private static Intent pick(Activity screen, int row, Class<?> picker, int resultCode, String key, String value) {
		screen.findViewById(row).performClick();
		Intent ask = shadowOf(screen).getNextStartedActivity();
		assertEquals(picker.getName(), ask.getComponent().getClassName());
		// receiveResult feeds the answer to the screen together with the original request, as if
		// the picker had finished.
		shadowOf(screen).receiveResult(ask, resultCode, new Intent().putExtra(key, value));
		return ask;
	}

	@Test
	public void myCarShowsTheReviewStates() throws Exception {
		MyCar auditing = openMyCar("0", "");
		assertTrue(locked(auditing));
		assertEquals(View.GONE, auditing.findViewById(R.id.user_authentication_sure_btn).getVisibility());
		// The status image is checked by the drawable resource it was created from.
		assertEquals(R.drawable.authentication_auditing,
				shadowOf(auditing.findViewById(R.id.user_authentication_sate_img).getBackground()).getCreatedFromResId());

		MyCar passed = openMyCar("2", "");
		assertTrue(locked(passed));
		assertEquals(R.drawable.authentication_suc,
				shadowOf(passed.findViewById(R.id.user_authentication_sate_img).getBackground()).getCreatedFromResId());

		MyCar rejected = openMyCar("1", "车牌看不清");
		assertFalse(locked(rejected));
		assertEquals("车牌看不清", text(rejected, R.id.user_authentication_errormessage_tv));
		assertEquals(View.VISIBLE, rejected.findViewById(R.id.user_authentication_errormessage_tv).getVisibility());
	}

	@Test
	public void myCarSubmitsTheEditedCarWithItsPhotoAndLocksTheForm() throws Exception {
		final MyCar car = openMyCar("1", "车牌看不清");
		car.findViewById(R.id.car_num).performClick();
		Intent plate = shadowOf(car).getNextStartedActivity();
		assertEquals("渝A12345", plate.getStringExtra("num"));
		GetCarCard card = Robolectric.buildActivity(GetCarCard.class, plate).setup().get();
		assertEquals("渝", text(card, R.id.carCity));
		assertEquals("A", text(card, R.id.char_tv));
		pick(card, R.id.carCity_area, SelectCarcity.class, Activity.RESULT_OK, "city", "川");
		// The letter picker is the same SelectCarcity screen, told apart by type 1 in its intent.
		assertEquals(1, pick(card, R.id.char_area, SelectCarcity.class, Activity.RESULT_OK, "city", "B")
				.getIntExtra("type", 0));
		((EditText) card.findViewById(R.id.carNum)).setText("abc12");
		// Idling lets the number field's listeners run before the submit.
		shadowOf(Looper.getMainLooper()).idle();
		card.findViewById(R.id.next_btn_3).performClick();
		// The typed "abc12" comes back upper-cased and joined after the chosen province and
		// letter.
		assertEquals("川BABC12", shadowOf(card).getResultIntent().getStringExtra("name"));
		// The card's result goes back to MyCar with the intent it was started with, so MyCar can
		// match the request.
		shadowOf(car).receiveResult(plate, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());

		// Each picker answers with its own result code: 12 for the brand list and -5 for
		// RegisterList, whose selectType values 23, 21 and 22 pick seats, type and colour.
		pick(car, R.id.type_area, CarInfoSelect.class, 12, "name", "大众 桑塔纳");
		assertEquals(23, pick(car, R.id.user_car_num_ly, RegisterList.class, -5, "select", "5").getIntExtra("selectType", 0));
		assertEquals(21, pick(car, R.id.user_car_type_ly, RegisterList.class, -5, "select", "SUV").getIntExtra("selectType", 0));
		assertEquals(22, pick(car, R.id.user_car_color_ly, RegisterList.class, -5, "select", "白色").getIntExtra("selectType", 0));
		car.findViewById(R.id.user_car_img_tv).performClick();
		// The photo goes through ProfileTest's pick-and-crop flow, and its bytes are later read
		// back from the server's URL.
		ProfileTest.pickPhoto(car, shadowOf(car).getNextStartedActivity(), ProfileTest.croppedPhoto("thumb_car.jpg", "car picture"));

		car.findViewById(R.id.user_authentication_sure_btn).performClick();
		// The state text changes only after the server has accepted the submission.
		waitFor(() -> text(car, R.id.user_authentication_sate_tv).equals("快速审核中"));
		assertTrue(locked(car));
		assertEquals(View.GONE, car.findViewById(R.id.user_authentication_sure_btn).getVisibility());
		JSONObject saved = serverCar();
		assertEquals(0, saved.getIntValue("Status"));
		assertEquals("川BABC12", saved.getString("CarNumber"));
		assertEquals("大众 桑塔纳", saved.getString("Car"));
		assertEquals(5, saved.getIntValue("SeatNum"));
		assertEquals("SUV", saved.getString("CarType"));
		assertEquals("白色", saved.getString("CarColor"));
		// Shows that the photo's exact bytes reached the server, not just a file name.
		assertArrayEquals("car picture".getBytes(StandardCharsets.UTF_8), ProfileTest.download(saved.getString("CarPic")));
	}

	@Test
	public void myCarSendsNothingWhileADetailIsMissing() throws Exception {
		MyCar car = openMyCar("1", "请补充车辆信息"); // registered without brand, type and colour
		// Keeps the latest dialog so that a new progress dialog would show up as a different one.
		Dialog before = ShadowDialog.getLatestDialog();
		car.findViewById(R.id.user_authentication_sure_btn).performClick();
		assertEquals(before, ShadowDialog.getLatestDialog()); // no "正在提交": no request
		// The server still holds status 1, so nothing was saved.
		assertEquals(1, serverCar().getIntValue("Status"));
	}
}
