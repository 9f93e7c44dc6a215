/*
 * Robolectric tests of the password-reset flow: Login opens ForgetPassword, which asks the server
 * for an SMS code and checks it. SetNewPassword then sets the new password, and the result is
 * proved by posting a login to /api. The helpers fill the fields and click. store().lastSmsCode
 * supplies the code the server sent, so no code is ever guessed. Refusals are checked through
 * toasts, started activities and the loading dialog, and waitFor covers server replies that arrive
 * off the main thread.
 */
package com.lanrono.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.example.lanrono_driver.R;
import com.lanrono.driver.activity.ForgetPassword;
import com.lanrono.driver.activity.Login;
import com.lanrono.driver.activity.MainPageActivity;
import com.lanrono.driver.activity.SetNewPassword;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest extends AppTest {

	/**
	 * A registered number; login() always uses it.
	 */
	static final String PHONE = "13800000001";

	@Test
	public void resetPasswordThenLogInWithTheNewOne() throws Exception {
		registerDriver(PHONE, "oldpass1");
		Login loginPage = Robolectric.buildActivity(Login.class).setup().get();
		loginPage.findViewById(R.id.forgetPassword).performClick();
		// ForgetPassword is built from the intent Login started, so the test follows the app's own
		// navigation.
		ForgetPassword forget = Robolectric.buildActivity(ForgetPassword.class, shadowOf(loginPage).getNextStartedActivity())
				.setup().get();
		askCode(forget, PHONE);
		waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		Intent next = nextWith(forget, store().lastSmsCode(PHONE));
		assertEquals(SetNewPassword.class.getName(), next.getComponent().getClassName());
		assertEquals(PHONE, next.getStringExtra("phoneNum"));
		// Moving on to SetNewPassword closes the code screen and passes the phone number along.
		assertTrue(forget.isFinishing());

		SetNewPassword set = Robolectric.buildActivity(SetNewPassword.class, next).setup().get();
		submit(set, "newpass2", "newpass2");
		waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(MainPageActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login("newpass2"));
		// The old password stops working once the new one is set.
		assertFalse(login("oldpass1"));
	}

	@Test
	public void wrongCodeAndMismatchedOrStalePasswordsAreRefused() throws Exception {
		registerDriver(PHONE, "oldpass1");
		ForgetPassword forget = Robolectric.buildActivity(ForgetPassword.class).setup().get();
		askCode(forget, PHONE);
		waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		String code = store().lastSmsCode(PHONE);
		// Picks a code that surely differs from the real one: if the real code is 000000 the wrong
		// one is 111111.
		String wrong = code.equals("000000") ? "111111" : "000000";
		// Returns null because the loading dialog closed without starting a screen.
		assertNull(nextWith(forget, wrong));
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(forget.isFinishing());

		// Opens SetNewPassword directly with the extras ForgetPassword would pass.
		Intent reset = new Intent().putExtra("phoneNum", PHONE).putExtra("code", code);
		SetNewPassword set = Robolectric.buildActivity(SetNewPassword.class, reset).setup().get();
		submit(set, "newpass2", "newpass3");
		// The mismatch is caught before any request, so the toast is there at once without
		// waiting, and the password stays unchanged.
		assertEquals("前后密码不一致！", ShadowToast.getTextOfLatestToast());
		assertTrue(login("oldpass1"));

		// Reuses the intent with a wrong code; the server refuses it and the old password still
		// works.
		reset.putExtra("code", wrong);
		SetNewPassword stale = Robolectric.buildActivity(SetNewPassword.class, reset).setup().get();
		submit(stale, "newpass2", "newpass2");
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()) && !stale.loadingDialog.isShowing());
		assertNull(shadowOf(stale).getNextStartedActivity());
		assertTrue(login("oldpass1"));
	}

	@Test
	public void codeButtonCountsDownOnlyAfterTheCodeIsSent() throws Exception {
		registerDriver(PHONE, "oldpass1");
		ForgetPassword forget = Robolectric.buildActivity(ForgetPassword.class).setup().get();
		Button getCode = (Button) forget.findViewById(R.id.getCode);
		askCode(forget, "13900000009");
		waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
		// An unregistered number leaves the button enabled with its first label, so no countdown
		// starts.
		assertTrue(getCode.isEnabled());
		assertEquals("获取验证码", getCode.getText().toString());

		askCode(forget, PHONE);
		// The countdown starts only once the code is sent, at 59 seconds.
		waitFor(() -> "(59)秒".equals(getCode.getText().toString()));
		assertFalse(getCode.isEnabled());
		EditText phone = (EditText) forget.findViewById(R.id.phone_num_et);
		phone.setText("1380000000");
		phone.setText(PHONE);
		// Editing the number away and back does not re-enable the button mid-countdown.
		assertFalse(getCode.isEnabled());

		// Sets the private countdown to 2 so the test need not wait out the minute.
		Field countdown = ForgetPassword.class.getDeclaredField("countdown");
		countdown.setAccessible(true);
		countdown.setInt(forget, 2);
		waitFor(() -> getCode.isEnabled());
		assertEquals("获取验证码", getCode.getText().toString());
	}

	@Test
	public void rejectedPasswordEditsAreUndoneWhereverMadeAndLeaveTheButtonAsShown() throws Exception {
		SetNewPassword set = Robolectric.buildActivity(SetNewPassword.class,
				new Intent().putExtra("phoneNum", PHONE).putExtra("code", "123456")).setup().get();
		EditText[] fields = { (EditText) set.findViewById(R.id.password), (EditText) set.findViewById(R.id.password_again) };
		// Each rejected edit puts the text back: inserting 中 in the middle, replacing everything
		// with it, or deleting the first character so the text would start with a space.
		for (EditText field : fields) {
			field.setText("a bcdef");
			field.getText().insert(3, "中");
			field.getText().replace(0, 7, "中");
			field.getText().delete(0, 1);
			assertEquals("a bcdef", field.getText().toString());
		}
		for (EditText field : fields) {
			// A five-character password leaves Next disabled. The rejected append keeps it that
			// way, matching the text shown, and the text is reset for the next field.
			field.setText("abcde");
			field.getText().append("中");
			assertFalse(set.findViewById(R.id.next_btn_5).isEnabled());
			field.setText("a bcdef");
		}
	}

	static void askCode(ForgetPassword forget, String phone) {
		((EditText) forget.findViewById(R.id.phone_num_et)).setText(phone);
		forget.findViewById(R.id.getCode).performClick();
	}

	/** Types the code, taps Next and returns the screen it opens, or null once the refusal is shown. */
	static Intent nextWith(ForgetPassword forget, String code) throws Exception {
		((EditText) forget.findViewById(R.id.code)).setText(code);
		forget.findViewById(R.id.next_btn_1).performClick();
		// A one-element array lets the lambda store the intent it found.
		Intent[] next = new Intent[1];
		// Stops on either outcome: a started screen, or the loading dialog closing after a
		// refusal.
		waitFor(() -> (next[0] = shadowOf(forget).getNextStartedActivity()) != null
				|| !forget.loadingDialog.isShowing());
		return next[0];
	}

	static void submit(SetNewPassword set, String password, String again) {
		((EditText) set.findViewById(R.id.password)).setText(password);
		((EditText) set.findViewById(R.id.password_again)).setText(again);
		set.findViewById(R.id.next_btn_5).performClick();
	}

	static boolean login(String password) throws Exception {
		// Logs in through the raw API with the given password and reports the reply's Success
		// flag.
		return post("/api", "action", "login", "data",
				"{\"mobile\":\"" + PHONE + "\",\"password\":\"" + password + "\"}").getBooleanValue("Success");
	}
}
