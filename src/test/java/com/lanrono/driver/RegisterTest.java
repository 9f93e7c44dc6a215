/*
 * Robolectric tests that drive the four registration screens through their real views against the
 * test server, then query the server to check what it stored. Setup clears static app state,
 * copies the city database, reports external storage as mounted and registers Media under the
 * media-store authority, so picture pickers find rows and files. Helpers follow the screen a
 * caller started for a result, open that screen, tap a row of its list and return its result to
 * the caller's onActivityResult. Another helper writes JPEG files where a camera or gallery would
 * leave them. Other tests cover each step's checks on its own: the code step, the ID-number rules,
 * releasing the location request and the password rules.
 */
package com.lanrono.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.example.lanrono_driver.R;
import com.lanrono.android.cofig.ClicentCofig;
import com.lanrono.driver.Entity.RegisterDriverInfo;
import com.lanrono.driver.activity.HomePageOne;
import com.lanrono.driver.activity.MainPageActivity;
import com.lanrono.driver.activity.MyImageView;
import com.lanrono.driver.activity.RegisterCarInfo;
import com.lanrono.driver.activity.RegisterLicenseInfo;
import com.lanrono.driver.activity.RegisterMain;
import com.lanrono.driver.activity.PhotoListActivity;
import com.lanrono.driver.activity.RegisterList;
import com.lanrono.driver.activity.RegisterPassword;
import com.lanrono.driver.activity.SelectCarcity;
import com.lanrono.driver.activity.SelectCompany;
import com.lanrono.driver.activity.UserAgreement;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.carinfo.CarInfoSelect;
import com.lanrono.driver.carinfo.CarInfoSelectName;
import com.lanrono.driver.connect.SocketClient;
import com.lanrono.driver.database.CityDbHelper;
import com.lanrono.driver.util.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTest {

	static final String PHONE = "13900000001", CARD = "500102199003071232";

	@Before
	public void citiesDb() throws Exception {
		// Both of these are static, so they would otherwise keep a home screen or socket listeners
		// from an earlier test.
		HomePageOne.instance = null;
		SocketClient.listeners.clear();
		copyCitiesDb();
		// The storage state is set to mounted so that code checking it before writing pictures
		// goes ahead.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// photos is a static list, so rows added by one test would otherwise show up in the next
		// test's queries.
		Media.photos.clear();
		// Registers Media under MediaStore.AUTHORITY, so content queries on media URIs reach this
		// provider.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
	}

	/**
	 * A device's media store, which Robolectric lacks: the pictures a test puts in {@link #photos}
	 * (rows of _display_name, _data, longitude, _id, bucket_id, bucket_display_name, _size, date_added),
	 * and the scan the framework asks for when a camera is handed a file to write.
	 */
	public static class Media extends ContentProvider {
		/**
		 * Every query returns these rows exactly as stored. Each array must match the requested
		 * columns in count and order, because MatrixCursor.addRow rejects a row of the wrong
		 * length.
		 */
		static final List<Object[]> photos = new ArrayList<Object[]>();

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			// The uri, selection, args and order are ignored, so every query gets all photos under
			// the caller's column names.
			MatrixCursor cursor = new MatrixCursor(columns);
			for (Object[] row : photos)
				cursor.addRow(row);
			return cursor;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Whatever method is named, arg is treated as a file path and returned as a file Uri
			// under EXTRA_STREAM.
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return scanned;
		}

		@Override
		public boolean onCreate() {
			// Returning true reports that the provider loaded.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes are not supported: insert gives no Uri, and delete and update report zero
			// rows affected.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** What Welcom's start-up task does: cities.db from the assets; the app's shared helper then opens it. */
	static void copyCitiesDb() throws Exception {
		// Version 1 helper on the app context, used only to copy the asset and then closed.
		CityDbHelper db = new CityDbHelper(AppContext.appContext, "cities.db", null, 1);
		db.copyAssetDatabase("cities.db");
		db.close();
		// AppContext's static dbHelper is set back to null by reflection, so a helper cached
		// before the copy is not reused.
		Field helper = AppContext.class.getDeclaredField("dbHelper");
		helper.setAccessible(true);
		helper.set(null, null);
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() takes the screen through create, start and resume with the given intent.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The next screen the caller opened, with its request code (-1 without one); asserts its class. */
	static IntentForResult opened(Activity caller, Class<?> screen) {
		// This call removes the entry, so each call uses up one started screen. A null class skips
		// the check, for intents such as camera or dial whose component is not an app screen.
		IntentForResult next = shadowOf(caller).getNextStartedActivityForResult();
		assertNotNull(next);
		if (screen != null)
			assertEquals(screen.getName(), next.intent.getComponent().getClassName());
		return next;
	}

	/** Hands the picker's result (as it set it on finishing) back to the caller's onActivityResult. */
	static void handBack(Activity caller, IntentForResult request, Activity picker) {
		// The picker must already be finishing, since its result code and intent are read as the
		// values it left on finish.
		assertTrue(picker.isFinishing());
		// receiveResult matches request.intent to the original request, which gives back its
		// request code.
		shadowOf(caller).receiveResult(request.intent, shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
	}

	/**
	 * Taps the caller's view (a row of its list when the id is 0) that opens the picker, taps the
	 * picker's row once its list is filled, and hands the picker's result back.
	 */
	static void pickRow(Activity caller, int tap, Class<? extends Activity> picker, int list, int row)
			throws Exception {
		// A tap of 0 selects the first row of the caller's own country_lvcountry list instead of a
		// view. This is how a brand row opens the model picker.
		if (tap != 0)
			caller.findViewById(tap).performClick();
		else
			tapRow((AbsListView) caller.findViewById(R.id.country_lvcountry), 0);
		IntentForResult request = opened(caller, picker);
		Activity screen = open(picker, request.intent);
		AbsListView rows = (AbsListView) screen.findViewById(list);
		// Picker lists are filled asynchronously, so the wait needs the count to be greater than
		// row, which means that position already exists. For example, row 2 needs at least 3
		// items.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > row);
		tapRow(rows, row);
		handBack(caller, request, screen);
	}

	/** Taps a row of the picker's list (or grid). */
	static void tapRow(AbsListView list, int position) {
		// Idling applies pending adapter updates before the row view is built.
		shadowOf(Looper.getMainLooper()).idle();
		// getView builds a new view for the row, and the position is passed as the item id too.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** A picture as a camera or gallery leaves it: a JPEG file of the given size. */
	static String photo(File file, int width, int height) throws Exception {
		file.getParentFile().mkdirs();
		// An ARGB_8888 bitmap of the given size is filled with one colour and saved as a
		// quality-90 JPEG, so the file decodes to real pixels.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file.getPath();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void newDriverRegistersInFourStepsAndIsLoggedIn() throws Exception {
		MainPageActivity main = open(MainPageActivity.class, new Intent());
		main.findViewById(R.id.regist_btn).performClick();
		RegisterMain step1 = open(RegisterMain.class, opened(main, RegisterMain.class).intent);
		type(step1, R.id.phone_num_et, PHONE);
		step1.findViewById(R.id.getCode).performClick();
		// The button switching to its countdown label shows that the code request succeeded.
		waitFor(() -> "(59)秒".equals(text(step1, R.id.getCode)));
		// store().lastSmsCode reads the code the test server issued for this phone, so the real
		// code is entered.
		type(step1, R.id.code, store().lastSmsCode(PHONE));
		step1.findViewById(R.id.next_btn_1).performClick();
		// Next goes through the server. Peeking, not taking, leaves the started screen for
		// opened() to check.
		waitFor(() -> shadowOf(step1).peekNextStartedActivityForResult() != null);

		RegisterLicenseInfo step2 = open(RegisterLicenseInfo.class, opened(step1, RegisterLicenseInfo.class).intent);
		type(step2, R.id.name, "李四");
		type(step2, R.id.licenseCode, CARD);
		// This view opens the dialog for choosing the photo source, and takePhoto picks the
		// camera.
		step2.findViewById(R.id.thirdth).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		picker.findViewById(R.id.takePhoto).performClick();
		// The camera intent targets no app screen, so only its request code, 1000, is checked.
		IntentForResult camera = opened(step2, null);
		assertEquals(1000, camera.requestCode);
		// The camera is expected to write to the file Uri passed as "output". An 800×600 JPEG is
		// written there, and then RESULT_OK is reported with no data intent.
		photo(new File(((Uri) camera.intent.getParcelableExtra("output")).getPath()), 800, 600);
		shadowOf(step2).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// After a camera result the step opens MyImageView to crop the picture. PhotoTest.crop
		// works that screen, and its result comes back to step2.
		IntentForResult crop = opened(step2, MyImageView.class);
		MyImageView cropper = open(MyImageView.class, crop.intent);
		PhotoTest.crop(cropper);
		handBack(step2, crop, cropper);
		step2.findViewById(R.id.head).performClick();
		// The head photo comes from PhotoListActivity with request 1002, and the result intent
		// carries the file under "path".
		IntentForResult list = opened(step2, PhotoListActivity.class);
		assertEquals(1002, list.requestCode);
		String head = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.jpg"), 600, 600);
		shadowOf(step2).receiveResult(list.intent, Activity.RESULT_OK, new Intent().putExtra("path", head));
		// Next is enabled only once both photos are set. The license test shows it still disabled
		// with the card photo alone.
		assertTrue(step2.findViewById(R.id.next_btn_4).isEnabled());
		step2.findViewById(R.id.next_btn_4).performClick();
		waitFor(() -> shadowOf(step2).peekNextStartedActivityForResult() != null);

		Intent toCar = opened(step2, RegisterCarInfo.class).intent;
		RegisterCarInfo step3 = open(RegisterCarInfo.class, toCar);
		// City and letter are picked from the same grid screen, rows 2 and 0. The server later
		// shows them in front of the number as the plate.
		pickRow(step3, R.id.carCity_area, SelectCarcity.class, R.id.select_city_gridview, 2);
		pickRow(step3, R.id.char_area, SelectCarcity.class, R.id.select_city_gridview, 0);
		type(step3, R.id.carNum, "ab123");
		// The number field upper-cases what is typed, so "ab123" reads as "AB123".
		waitFor(() -> "AB123".equals(text(step3, R.id.carNum)));
		step3.findViewById(R.id.carStyle).performClick();
		IntentForResult brands = opened(step3, CarInfoSelect.class);
		CarInfoSelect brand = open(CarInfoSelect.class, brands.intent);
		// Picking a car nests one level deeper. Row 0 of the brand list opens CarInfoSelectName,
		// its row 0 is picked, and then the brand screen's own result is returned to step3.
		pickRow(brand, 0, CarInfoSelectName.class, R.id.country_lvcountry, 0);
		handBack(step3, brands, brand);
		pickRow(step3, R.id.car_type_area, RegisterList.class, R.id.regist_listview, 5);
		pickRow(step3, R.id.car_color_area, RegisterList.class, R.id.regist_listview, 3);
		// Next stays disabled while any field is missing. Here it stays disabled until the company
		// is picked last.
		assertFalse(step3.findViewById(R.id.next_btn_3).isEnabled());
		pickRow(step3, R.id.car_zuowei_area, RegisterList.class, R.id.regist_listview, 2);
		assertFalse(step3.findViewById(R.id.next_btn_3).isEnabled());
		pickRow(step3, R.id.company, SelectCompany.class, R.id.company_list, 1);
		assertTrue(step3.findViewById(R.id.next_btn_3).isEnabled());
		step3.findViewById(R.id.next_btn_3).performClick();
		Intent toPassword = opened(step3, RegisterPassword.class).intent;
		RegisterPassword step4 = open(RegisterPassword.class, toPassword);
		type(step4, R.id.password, "secret1");
		type(step4, R.id.password_again, "secret1");
		step4.findViewById(R.id.next_btn_5).performClick();
		waitFor(() -> shadowOf(step4).peekNextStartedActivityForResult() != null);
		// Registration ends on HomePageOne, and every step screen is finished so none is left
		// behind it.
		opened(step4, HomePageOne.class);
		assertTrue(step1.isFinishing() && step2.isFinishing() && step3.isFinishing() && step4.isFinishing());

		assertEquals(PHONE, PreferenceUtils.getString(AppContext.appContext, "phone", ""));
		// The key and driver id saved in preferences make up the request body, which the server
		// uses to look up what registration stored.
		String key = PreferenceUtils.getString(AppContext.appContext, "mUserKey", "");
		String user = "{\"Key\":\"" + key + "\",\"user\":"
				+ PreferenceUtils.getInt(AppContext.appContext, "mUserId", 0) + "}";
		JSONObject driver = post("/api", "action", "getinfo", "data", user).getJSONObject("Data");
		assertEquals("李四", driver.getString("Name"));
		assertEquals(CARD, driver.getString("Card"));
		assertEquals("蓝诺拼车合作车队", driver.getString("Company"));
		assertFalse(driver.getString("Head").isEmpty());
		assertFalse(driver.getString("DriverPic").isEmpty());
		JSONObject car = post("/api", "action", "", "data", user).getJSONObject("Data");
		assertEquals("渝AAB123", car.getString("CarNumber"));
		assertEquals("奥迪A4L", car.getString("Car"));
		assertEquals("SUV", car.getString("CarType"));
		assertEquals("白", car.getString("CarColor"));
		assertEquals(5, car.getIntValue("SeatNum"));
		// The session comes up by itself: the test ends once the server reports the new phone
		// online.
		waitFor(() -> online(PHONE));
	}

	@Test
	public void codeStepRefusesAWrongCodeAndOffersHelpAndTheAgreements() throws Exception {
		// Registers this number first, so the code request for it is refused as already
		// registered.
		registerDriver("13900000002", "secret2");
		RegisterMain step1 = open(RegisterMain.class, new Intent());
		Button getCode = (Button) step1.findViewById(R.id.getCode);
		type(step1, R.id.phone_num_et, "1390000000");
		// With one digit short (10 digits) the button stays disabled. With 11 digits it works.
		assertFalse(getCode.isEnabled());
		type(step1, R.id.phone_num_et, "13900000002");
		getCode.performClick();
		waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the button can be used again, because no countdown started.
		assertTrue(getCode.isEnabled());

		type(step1, R.id.phone_num_et, PHONE);
		getCode.performClick();
		waitFor(() -> "(59)秒".equals(getCode.getText().toString()));
		// Changing the number and changing it back while the countdown runs does not re-enable the
		// button.
		type(step1, R.id.phone_num_et, "1390000000");
		type(step1, R.id.phone_num_et, PHONE);
		assertFalse(getCode.isEnabled());
		String code = store().lastSmsCode(PHONE);
		// Picks a code sure to differ from the issued one: "111111" if the issued code is
		// "000000", otherwise "000000".
		type(step1, R.id.code, code.equals("000000") ? "111111" : "000000");
		step1.findViewById(R.id.next_btn_1).performClick();
		// The wait also needs the loading dialog hidden, so the server's refusal has been fully
		// handled before checking that no next screen opened.
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()) && !step1.loadingDialog.isShowing());
		assertNull(shadowOf(step1).peekNextStartedActivityForResult());
		// countdownSeconds is forced to 1 by reflection, so the countdown ends on its next tick
		// instead of running a full minute. The button then becomes enabled again with its
		// original label.
		Field countdown = RegisterMain.class.getDeclaredField("countdownSeconds");
		countdown.setAccessible(true);
		countdown.setInt(step1, 1);
		waitFor(() -> getCode.isEnabled() && "获取验证码".equals(getCode.getText().toString()));

		step1.findViewById(R.id.ongetcode).performClick();
		Dialog help = ShadowDialog.getLatestDialog();
		assertEquals("收不到验证码,请联系客服", ((TextView) help.findViewById(R.id.title)).getText().toString());
		help.findViewById(R.id.positiveButton).performClick();
		// The dial intent has no app component, so the screen class is not checked.
		Intent dial = opened(step1, null).intent;
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());

		step1.findViewById(R.id.agree_link1).performClick();
		Intent agreement = opened(step1, UserAgreement.class).intent;
		// Type 1 loads its page from the local test server, and that same URL is fetched through
		// WebPageTest.fetch.
		assertEquals(1, agreement.getIntExtra("type", -1));
		WebView together = (WebView) open(UserAgreement.class, agreement).findViewById(R.id.webview);
		assertTrue(shadowOf(together).getLastLoadedUrl().startsWith("http://127.0.0.1:"));
		WebPageTest.fetch(shadowOf(together).getLastLoadedUrl());
		step1.findViewById(R.id.agree_link).performClick();
		Intent policy = opened(step1, UserAgreement.class).intent;
		assertEquals(0, policy.getIntExtra("type", -1));
		WebView page = (WebView) open(UserAgreement.class, policy).findViewById(R.id.webview);
		// Type 0 loads the fixed agreement path under the base URL from ClicentCofig.getUrl(4).
		assertEquals(ClicentCofig.getUrl(4) + "/more/agreement.aspx?app=true", shadowOf(page).getLastLoadedUrl());
	}

	/**
	 * Step-one data as the code step would pass it on, so later steps can be opened directly. The
	 * server rejects its fixed code, and the password test relies on that.
	 */
	static RegisterDriverInfo firstStep(String phone) {
		RegisterDriverInfo info = new RegisterDriverInfo();
		info.setMobile(phone);
		info.setCode("123456");
		return info;
	}

	@Test
	public void licenseStepChecksTheIdNumberHereAndOnTheServer() throws Exception {
		// Registers 13900000003 through the API with an ID number ending in upper-case X. The last
		// case types that number with a lower-case x and still expects it to be reported as
		// already registered.
		post("/api", "action", "sms", "data", "{\"mobile\":\"13900000003\",\"isExists\":0}");
		post("/api", "action", "reg_v3", "data", "{\"mobile\":\"13900000003\",\"code\":\""
				+ store().lastSmsCode("13900000003") + "\",\"password\":\"secret3\",\"driverNumber\":\"11010519491231002X\"}");
		RegisterLicenseInfo step2 = open(RegisterLicenseInfo.class, new Intent().putExtra("info", firstStep(PHONE)));
		Button next = (Button) step2.findViewById(R.id.next_btn_4);
		type(step2, R.id.name, "李四");
		type(step2, R.id.licenseCode, CARD);
		step2.findViewById(R.id.thirdth).performClick();
		// The card photo comes from the gallery list, with request code 1001.
		ShadowDialog.getLatestDialog().findViewById(R.id.getPhotoFromSD).performClick();
		IntentForResult list = opened(step2, PhotoListActivity.class);
		assertEquals(1001, list.requestCode);
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		shadowOf(step2).receiveResult(list.intent, Activity.RESULT_OK,
				new Intent().putExtra("path", photo(new File(dir, "card.jpg"), 800, 600)));
		assertFalse(next.isEnabled());
		step2.findViewById(R.id.head).performClick();
		shadowOf(step2).receiveResult(opened(step2, PhotoListActivity.class).intent, Activity.RESULT_OK,
				new Intent().putExtra("path", photo(new File(dir, "head.jpg"), 600, 600)));
		assertTrue(next.isEnabled());

		// Each case differs from the valid CARD in one way. The cases, in order: one digit short,
		// the last digit changed, the birth date changed to 0230, the first two digits changed to
		// 99, the last character a letter, a 15-digit number with its own message, and the number
		// already on the server.
		String[][] cases = { { "50010219900307123", "请输入正确的身份证号码！" }, { "500102199003071233", "请输入正确的身份证号码！" },
				{ "500102199002301232", "请输入正确的身份证号码！" }, { "990102199003071232", "请输入正确的身份证号码！" },
				{ "50010219900307123A", "请输入正确的身份证号码！" }, { "500102900307123", "身份证号码有误" },
				{ "11010519491231002x", "该身份证已注册" } };
		for (String[] c : cases) {
			// Toasts are reset, so each case waits for its own toast and not the one from the case
			// before.
			ShadowToast.reset();
			type(step2, R.id.licenseCode, c[0]);
			next.performClick();
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			// The typed number is the assertion message, so a failure names the case.
			assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
		}
		// None of the cases got as far as showing a dialog that holds daojishi, and no next screen
		// was started.
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.daojishi));
		assertNull(shadowOf(step2).peekNextStartedActivityForResult());
	}

	@Test
	public void licenseStepLetsGoOfItsLocationRequestWhenClosed() throws Exception {
		ShadowLocationManager location = shadowOf((LocationManager) AppContext.appContext.getSystemService(Context.LOCATION_SERVICE));
		int app = location.getLocationUpdateListeners().size(); // the app's own first fix
		ActivityController<RegisterLicenseInfo> step2 = Robolectric.buildActivity(RegisterLicenseInfo.class,
				new Intent().putExtra("info", firstStep(PHONE))).setup();
		// Opening the step adds exactly one location listener to the ones already there.
		assertEquals(app + 1, location.getLocationUpdateListeners().size());
		// The step is left through its back handler and then fully destroyed. After that the
		// listener count is back to the count before it opened.
		step2.get().back(null);
		step2.pause().stop().destroy();
		assertEquals(app, location.getLocationUpdateListeners().size());
	}

	@Test
	public void passwordStepRulesAndARefusedRegistration() throws Exception {
		RegisterPassword step4 = open(RegisterPassword.class, new Intent().putExtra("info", firstStep(PHONE)));
		EditText password = (EditText) step4.findViewById(R.id.password);
		// The field drops spaces and non-ASCII characters, whether they are appended or inserted,
		// so only "abc" stays in each field.
		password.setText("abc");
		password.getText().append(" ");
		password.getText().append("中");
		assertEquals("abc", password.getText().toString());
		password.getText().insert(1, "中");
		EditText again = (EditText) step4.findViewById(R.id.password_again);
		again.setText("abc");
		again.getText().insert(2, "中");
		assertEquals("abc/abc", password.getText() + "/" + again.getText());
		// The cases, in order: an empty password; 17 characters against a limit of 16; an empty
		// repeat; a mismatch; 5 characters against a minimum of 6; and a valid pair. The valid
		// pair reaches the server, which refuses firstStep's code.
		String[][] cases = { { "", "secret1", "请输入密码！" }, { "secret1234567890x", "secret1234567890x", "密码最多为16个字符" },
				{ "secret1", "", "请输入重复密码！" }, { "secret1", "secret2", "前后密码不一致！" }, { "abc12", "abc12", "密码至少为6个字符！" },
				{ "secret1", "secret1", "验证码错误" } };
		for (String[] c : cases) {
			ShadowToast.reset();
			type(step4, R.id.password, c[0]);
			type(step4, R.id.password_again, c[1]);
			step4.findViewById(R.id.next_btn_5).performClick();
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
		}
		// After the refusal no dialog is left showing, no screen has opened and the server has not
		// registered the phone.
		assertFalse(step4.loadingDialog.isShowing());
		assertNull(shadowOf(step4).peekNextStartedActivityForResult());
		assertFalse(store().driverState(PHONE).getBooleanValue("Success"));
	}
}
