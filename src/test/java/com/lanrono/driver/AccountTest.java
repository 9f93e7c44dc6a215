/*
 * Drives the screens that bind a payout account. RegisterAccountType chooses the kind of account,
 * RegisterAccountInfo takes its number and holder, and BankInfoSelect picks a bank. Opened from
 * the wallet, the form saves the account on the local server and finishes, and account() reads it
 * back. Opened during registration, it instead passes the filled RegisterDriverInfo on to
 * RegisterLicenseInfo. Screens are opened, and their results handed back, with RegisterTest's
 * helpers.
 */
package com.lanrono.driver;

import static com.lanrono.driver.RegisterTest.open;
import static com.lanrono.driver.RegisterTest.opened;
import static com.lanrono.driver.RegisterTest.text;
import static com.lanrono.driver.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.lanrono_driver.R;
import com.lanrono.driver.Entity.RegisterDriverInfo;
import com.lanrono.driver.activity.RegisterAccountInfo;
import com.lanrono.driver.activity.RegisterAccountType;
import com.lanrono.driver.activity.RegisterLicenseInfo;
import com.lanrono.driver.carinfo.BankInfoSelect;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

	static final String MOBILE = "13800000001", PASSWORD = "123456";

	@Before
	public void citiesDb() throws Exception {
		RegisterTest.copyCitiesDb();
	}

	/** The bound account on the server, as the wallet reads it. */
	static JSONObject account() throws Exception {
		// Reads the driver's key and id from the server's own state, not from the app, then asks
		// the API as the wallet does; this needs a registered driver.
		String key = store().driverState(MOBILE).getJSONObject("Data").getString("Key");
		int id = store().driverState(MOBILE).getJSONObject("Data").getIntValue("Id");
		return post("/api", "action", "account", "data", "{\"Key\":\"" + key + "\",\"user\":" + id + "}")
				.getJSONObject("Data");
	}

	/** RegisterAccountType as the wallet opens it (type 1, the holder's name, an empty info). */
	static RegisterAccountType fromWallet() {
		return open(RegisterAccountType.class,
				new Intent().putExtra("type", 1).putExtra("name", "张三").putExtra("info", new RegisterDriverInfo()));
	}

	@Test
	public void walletBindsAnAlipayAccount() throws Exception {
		registerDriver(MOBILE, PASSWORD);
		logIn(MOBILE, PASSWORD);
		RegisterAccountType types = fromWallet();
		// The skip button is hidden on the wallet path and shown on the registration path.
		assertEquals(View.GONE, types.findViewById(R.id.tiaoguo).getVisibility());
		types.findViewById(R.id.bankCard).performClick();
		Dialog notice = ShadowDialog.getLatestDialog();
		assertEquals("银行卡到账速度太慢，\n接口升级中，暂时不支持", ((TextView) notice.findViewById(R.id.message)).getText().toString());
		// The notice closes on its own within a second of looper time, with no tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertFalse(notice.isShowing());

		types.findViewById(R.id.zfb).performClick();
		IntentForResult form = opened(types, RegisterAccountInfo.class);
		// Request code 1 marks the account-details form; the bank picker further down uses 0.
		assertEquals(1, form.requestCode);
		RegisterAccountInfo info = open(RegisterAccountInfo.class, form.intent);
		assertEquals("张三", text(info, R.id.Name));
		// On the wallet path the holder comes from the intent and cannot be edited, so only the
		// account number decides whether the button is enabled.
		assertFalse(info.findViewById(R.id.Name).isFocusable());
		assertEquals("完成", text(info, R.id.next_btn_2));
		assertFalse(info.findViewById(R.id.next_btn_2).isEnabled());
		type(info, R.id.carStyle, "zhangsan@example.com");
		assertTrue(info.findViewById(R.id.next_btn_2).isEnabled());
		info.findViewById(R.id.next_btn_2).performClick();
		// The form finishes only after the server has answered, so waitFor pumps the looper until
		// it does.
		waitFor(() -> info.isFinishing());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("支付宝", account().getString("BankName"));
		assertEquals("zhangsan@example.com", account().getString("BankNumber"));
		// Handing the form's result back to the type screen finishes that screen as well.
		RegisterTest.handBack(types, form, info);
		assertTrue(types.isFinishing());
	}

	@Test
	public void bankCardFormNeedsTheBankFromThePicker() throws Exception {
		registerDriver(MOBILE, PASSWORD);
		logIn(MOBILE, PASSWORD);
		RegisterDriverInfo card = new RegisterDriverInfo();
		// With the info's account type set to 1, the form needs a bank as well as a number, and
		// the button stays disabled until the picker returns one.
		card.setAccountType(1);
		RegisterAccountInfo info = open(RegisterAccountInfo.class,
				new Intent().putExtra("type", 1).putExtra("name", "张三").putExtra("info", card));
		type(info, R.id.carStyle, "6225880000000000");
		assertFalse(info.findViewById(R.id.next_btn_2).isEnabled());
		info.findViewById(R.id.bank).performClick();
		IntentForResult pick = opened(info, BankInfoSelect.class);
		assertEquals(0, pick.requestCode);
		BankInfoSelect banks = open(BankInfoSelect.class, pick.intent);
		((TextView) banks.findViewById(R.id.filter_edit)).setText("招商");
		// The filter text leaves the matching bank as the first row, so row 0 is the one tapped.
		RegisterTest.tapRow((ListView) banks.findViewById(R.id.country_lvcountry), 0);
		RegisterTest.handBack(info, pick, banks);
		assertEquals("招商银行", text(info, R.id.bank));
		assertTrue(info.findViewById(R.id.next_btn_2).isEnabled());
		info.findViewById(R.id.next_btn_2).performClick();
		waitFor(() -> info.isFinishing());
		assertEquals("银行卡", account().getString("BankName"));
		assertEquals("6225880000000000", account().getString("BankNumber"));
	}

	@Test
	public void registrationPathCarriesTheAccountToTheLicenseStep() throws Exception {
		// Opened with only the info from the first registration step, as registration opens it.
		RegisterAccountType types = open(RegisterAccountType.class,
				new Intent().putExtra("info", RegisterTest.firstStep(MOBILE)));
		assertEquals(View.VISIBLE, types.findViewById(R.id.tiaoguo).getVisibility());
		// Skipping goes straight to the license step and passes on the same info.
		types.findViewById(R.id.tiaoguo).performClick();
		assertEquals(MOBILE, ((RegisterDriverInfo) opened(types, RegisterLicenseInfo.class).intent
				.getSerializableExtra("info")).getMobile());

		types.findViewById(R.id.cft).performClick();
		RegisterAccountInfo info = open(RegisterAccountInfo.class, opened(types, RegisterAccountInfo.class).intent);
		// This path shows its own skip button and also asks for the holder, so the number alone
		// leaves the button disabled.
		assertEquals(View.VISIBLE, info.findViewById(R.id.pass).getVisibility());
		type(info, R.id.carStyle, "10001");
		assertFalse(info.findViewById(R.id.next_btn_2).isEnabled());
		type(info, R.id.Name, "李四");
		info.findViewById(R.id.next_btn_2).performClick();
		RegisterDriverInfo next = (RegisterDriverInfo) opened(info, RegisterLicenseInfo.class).intent
				.getSerializableExtra("info");
		assertEquals(MOBILE, next.getMobile());
		// Choosing the cft row records account type 4 in the info that is passed on.
		assertEquals(4, next.getAccountType());
		assertEquals("10001", next.getAccountNumber());
		assertEquals("李四", next.getName());
		info.findViewById(R.id.pass).performClick();
		opened(info, RegisterLicenseInfo.class);
	}
}
