/*
 * Robolectric tests of the Login screen. A good login stores the user id and key in preferences,
 * shows the driver online on the test server and opens HomePageOne. Bad input is refused with
 * toasts before anything is sent, and the password field undoes spaces and Chinese characters. A
 * wrong password shows the server's message and keeps the phone number. Exit extras show their
 * dialog and clear the stored key. The open and enter helpers build the screen and submit a phone
 * and password.
 */
package com.lanrono.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.lanrono_driver.R;
import com.lanrono.driver.activity.HomePageOne;
import com.lanrono.driver.activity.Login;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

	private static Login open(Intent intent) {
		return Robolectric.buildActivity(Login.class, intent).setup().get();
	}

	private static EditText password(Login login) {
		return (EditText) login.findViewById(R.id.password);
	}

	private static void enter(Login login, String phone, String pass) {
		((EditText) login.findViewById(R.id.phoneNum)).setText(phone);
		password(login).setText(pass);
		// next_btn_5 is the button that submits the login.
		login.findViewById(R.id.next_btn_5).performClick();
	}

	private static String userKey() {
		return PreferenceUtils.getString(AppContext.appContext, "mUserKey", "");
	}

	@Test
	public void goodLoginStoresTheKeyGoesOnlineAndOpensHome() throws Exception {
		int id = registerDriver("13800000001", "secret1");
		final Login login = open(new Intent());
		enter(login, "13800000001", "secret1");
		// The home screen is started only after the server answers, so the test waits for it.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent home = shadowOf(login).getNextStartedActivity();
		assertEquals(HomePageOne.class.getName(), home.getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertEquals(id, PreferenceUtils.getInt(AppContext.appContext, "mUserId", 0));
		// The stored key must be the one the server holds for this driver.
		assertEquals(store().driverState("13800000001").getJSONObject("Data").getString("Key"), userKey());
		waitFor(() -> store().driverState("13800000001").getJSONObject("Data").getBooleanValue("Online"));
		// Building HomePageOne from the started intent must set the static instance to that very
		// activity.
		assertTrue(Robolectric.buildActivity(HomePageOne.class, home).setup().get() == HomePageOne.instance);
	}

	@Test
	public void badInputIsRefusedWithItsMessageBeforeAnyRequest() throws Exception {
		Login login = open(new Intent());
		// Each case gives phone, password and the expected toast. A 10-digit phone is a bad
		// format, the 17-character "secret1234567890x" is too long, and the 5-character "abc12"
		// too short, while the 7-character "secret1" passes.
		String[][] cases = {
				{ "", "secret1", "手机号或密码为空！" },
				{ "13800000001", "", "手机号或密码为空！" },
				{ "1380000000", "secret1", "您的手机号格式有误！" },
				{ "13800000001", "secret1234567890x", "您的密码位数大于规定格式！" },
				{ "13800000001", "abc12", "您的密码位数小于规定格式！" } };
		for (String[] c : cases) {
			ShadowToast.reset();
			enter(login, c[0], c[1]);
			// The case is named in the assertion message, so a failure shows which input broke.
			assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
		}
		assertNull(shadowOf(login).getNextStartedActivity());
		// No screen was started and no phone was saved, so none of the cases reached a login
		// request.
		assertEquals("", PreferenceUtils.getString(AppContext.appContext, "phone", ""));
	}

	@Test
	public void passwordEditsWithSpacesOrChineseAreUndone() throws Exception {
		Login login = open(new Intent());
		password(login).setText("abc");
		// Appending a space or a Chinese character is undone, a digit is kept, and an insert in
		// the middle is undone as well.
		password(login).getText().append(" ");
		assertEquals("abc", password(login).getText().toString());
		password(login).getText().append("中");
		assertEquals("abc", password(login).getText().toString());
		password(login).getText().append("1");
		assertEquals("abc1", password(login).getText().toString());
		password(login).getText().insert(1, "中");
		assertEquals("abc1", password(login).getText().toString());
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndKeepsThePhone() throws Exception {
		registerDriver("13800000002", "secret2");
		final Login login = open(new Intent());
		enter(login, "13800000002", "wrong22");
		waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
		assertEquals("", userKey());
		// A fresh Login prefills the phone, so the phone is saved even when the password is wrong.
		assertEquals("13800000002", ((EditText) open(new Intent()).findViewById(R.id.phoneNum)).getText().toString());
	}

	@Test
	public void exitExtrasShowTheirDialogAndClearTheKey() throws Exception {
		// Seeding an old key makes the clearing visible.
		PreferenceUtils.putString(AppContext.appContext, "mUserKey", "old");
		// Exit code 1000 gives the network-error dialog.
		open(new Intent().putExtra("exit", 1000));
		assertEquals("网络异常,请重新登录!", dialogMessage());
		assertEquals("", userKey());

		// A console opened with no key sends the driver back to Login, and that intent brings the
		// authentication-failure dialog.
		HomePageOne home = Robolectric.buildActivity(HomePageOne.class).setup().get();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(Login.class.getName(), next.getComponent().getClassName());
		open(next);
		assertEquals("账号认证失败请重新登录!", dialogMessage());
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.positiveButton).performClick();
		assertFalse(dialog.isShowing());
	}

	private static String dialogMessage() {
		// Fails unless the latest dialog is showing, then reads its message text.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
	}
}
