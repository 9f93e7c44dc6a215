/*
 * Tests of the driver's own profile pages, run as a logged-in driver against the test server that
 * LoggedInTest provides. Each test builds a screen with Robolectric and waits with waitFor until
 * the server's reply reaches its views. It moves on by taking the intent the screen started (next)
 * and building that activity. Photos never go through a real picker: croppedPhoto writes a file
 * where the crop screen would leave it, and pickPhoto hands its path back as the picker's result.
 * After a save, serverProfile reads back what the server stored, so each check covers the whole
 * round trip.
 */
package com.lanrono.driver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.lanrono_driver.R;
import com.lanrono.android.cofig.AppSecret;
import com.lanrono.driver.activity.ExtendWebView;
import com.lanrono.driver.activity.MessageCenter;
import com.lanrono.driver.activity.MyCar;
import com.lanrono.driver.activity.MyLevel;
import com.lanrono.driver.activity.MyMoney;
import com.lanrono.driver.activity.MyOrders;
import com.lanrono.driver.activity.PersonalCenter;
import com.lanrono.driver.activity.PhotoListActivity;
import com.lanrono.driver.activity.RegisterMembers;
import com.lanrono.driver.activity.SettingMoreActivity;
import com.lanrono.driver.activity.TuiGuang;
import com.lanrono.driver.activity.UserAuthentication;
import com.lanrono.driver.activity.UserInfo;
import com.lanrono.driver.activity.UserInfoAll;
import com.lanrono.driver.activity.UserInfoList;
import com.lanrono.driver.app.AppConfig;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.customview.PhotoPickDialog;
import com.lanrono.driver.util.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The driver's own pages: PersonalCenter, UserInfoAll and its rows (UserInfo, UserAuthentication, MyLevel). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends LoggedInTest {


	/** What the server now holds for the logged-in driver, as getinfo answers it. */
	static JSONObject serverProfile() throws Exception {
		// Asks the server through the same getinfo action the app uses, keyed by the stored user
		// key, and returns only its Data object.
		return post("/api", "action", "getinfo", "data", "{\"Key\":\"" + AppContext.getUserKey() + "\"}")
				.getJSONObject("Data");
	}

	static byte[] download(String url) throws Exception {
		// Reads the whole response into a buffer sized available() plus 4096 bytes. Each read
		// continues at offset n, and the loop ends when read returns 0 or -1. Only the n bytes
		// actually read are copied out.
		InputStream in = new URL(url).openStream();
		byte[] content = new byte[in.available() + 4096];
		int n = 0;
		for (int r; (r = in.read(content, n, content.length - n)) > 0;)
			n += r;
		in.close();
		return java.util.Arrays.copyOf(content, n);
	}

	/** A picture as the crop screen leaves it (its thumbnail under the picker's folder). */
	static File croppedPhoto(String name, String content) throws Exception {
		// The file goes into a ".data/" folder under PhotoPickDialog.imageDir. mkdirs creates that
		// folder on a first run, or the write would fail.
		File photo = new File(PhotoPickDialog.imageDir + ".data/" + name);
		photo.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(photo);
		out.write(content.getBytes(StandardCharsets.UTF_8));
		// The file is returned so a test can pass its path to pickPhoto and later check whether
		// the app deleted it.
		out.close();
		return photo;
	}

	/** The picker (developer 11's) hands the photo's path back as a result to the request that opened it. */
	static void pickPhoto(Activity screen, Intent request, File photo) {
		// First checks that the screen really asked for PhotoListActivity. receiveResult then
		// calls the screen's onActivityResult as if that picker had finished with RESULT_OK and a
		// "path" extra.
		assertEquals(PhotoListActivity.class.getName(), request.getComponent().getClassName());
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
	}

	private static UserInfoAll openUserInfoAll(final String status) throws Exception {
		// setup runs the activity through create, start and resume. The status text is filled only
		// from the server's reply, so waiting for it also waits for the page to load.
		final UserInfoAll all = Robolectric.buildActivity(UserInfoAll.class).setup().get();
		waitFor(() -> text(all, R.id.user_info_success).equals(status));
		assertEquals("注册会员", text(all, R.id.user_info_level_name));
		return all;
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call takes the next started
	 * screen and a second call does not see the same one.
	 */
	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void personalCenterShowsTheCacheThenTheCenterReplyAndOpensItsMenu() throws Exception {
		// Seeds the profile cache, encrypted as the app stores it, so the center has something to
		// show before the server answers.
		PreferenceUtils.putString(AppContext.appContext, "userinfo",
				AppSecret.encrypt("{\"Name\":\"缓存\",\"Score\":\"7\",\"Title\":\"铁牌会员\",\"BankAccount\":{}}"));
		final PersonalCenter center;
		synchronized (store()) { // the server answers once the test lets go of its state
			// The activity is built while the server is held, so its first render can only come
			// from the cache.
			center = Robolectric.buildActivity(PersonalCenter.class).setup().get();
			assertEquals("缓存", text(center, R.id.userName));
		}
		// Once the lock is released, the reply replaces every cached value: name, score, level,
		// percentage, time and verification state.
		waitFor(() -> text(center, R.id.userName).equals("张三"));
		assertEquals("0", text(center, R.id.score));
		assertEquals("注册会员", text(center, R.id.vip_level));
		assertEquals("0%", text(center, R.id.personal_center_percent));
		assertEquals("0秒", text(center, R.id.personal_center_time));
		assertEquals("未通过认证", text(center, R.id.userRenzheng));
		assertEquals(R.drawable.zhuce, shadowOf(center.findViewById(R.id.level_ico).getBackground()).getCreatedFromResId());
		// The reply is also written back into the encrypted cache, so a later start shows the new
		// profile first.
		String cached = AppSecret.decrypt(PreferenceUtils.getString(AppContext.appContext, "userinfo", ""));
		assertEquals("张三", JSON.parseObject(cached).getString("Name"));

		GridView menu = (GridView) center.findViewById(R.id.passenger_menu_gridview);
		// The menu cells in order and the screen each one opens. Only the sixth cell, index 5,
		// passes type 2; all the others pass type 1.
		Class<?>[] targets = { MyOrders.class, MyMoney.class, MyCar.class, MessageCenter.class, ExtendWebView.class,
				TuiGuang.class, SettingMoreActivity.class };
		String[] badges = { "", "", "!", "1", "", "", "" }; // car not verified; the welcome message unread
		for (int i = 0; i < targets.length; i++) {
			View item = menu.getAdapter().getView(i, null, menu);
			TextView badge = (TextView) item.findViewById(R.id.passenger_center_msg_num);
			// A badge counts only when visible, so a hidden badge compares as an empty string
			// whatever text it holds.
			assertEquals(badges[i], badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "");
			item.findViewById(R.id.passenger_center_ry).performClick();
			Intent started = next(center);
			assertEquals(targets[i].getName(), started.getComponent().getClassName());
			assertEquals(i == 5 ? 2 : 1, started.getIntExtra("type", 0));
		}
		// The level area opens UserInfoAll, the same page these tests reach through
		// openUserInfoAll.
		center.findViewById(R.id.level).performClick();
		assertEquals(UserInfoAll.class.getName(), next(center).getComponent().getClassName());
	}

	@Test
	public void userInfoEditsTheProfileAndPostsItWithTheHeadPhoto() throws Exception {
		UserInfoAll all = openUserInfoAll("快速审核中");
		// The first row of UserInfoAll opens UserInfo. The test builds it from the started intent,
		// so it loads its fields from the profile that UserInfoAll already fetched.
		all.findViewById(R.id.user_info_item_one_ry).performClick();
		final UserInfo info = Robolectric.buildActivity(UserInfo.class, next(all)).setup().get();
		assertEquals("张三", text(info, R.id.userName));
		assertEquals(MOBILE, text(info, R.id.phoneNum));

		// Chooses the women option for sex, which is read back later as the stored Sex value.
		info.findViewById(R.id.women_area).performClick();
		((EditText) info.findViewById(R.id.user_info_email_ed)).setText("zhang@example.com");
		// The three rows open UserInfoList with type 0, 1 and 2 in this order. picks holds the
		// list positions chosen for occupation, education and emotional status, which the saved
		// profile shows further down.
		int[] rows = { R.id.user_info_occupation_ry, R.id.user_info_education_ry, R.id.user_info_emotion_ry };
		int[] picks = { 2, 4, 4 };
		for (int type = 0; type < rows.length; type++) {
			info.findViewById(rows[type]).performClick();
			Intent ask = next(info);
			assertEquals(type, ask.getIntExtra("type", -1));
			UserInfoList list = Robolectric.buildActivity(UserInfoList.class, ask).setup().get();
			ListView choices = (ListView) list.findViewById(R.id.user_info_listview);
			// Clicking an item finishes the list with a result. receiveResult then hands that
			// result to UserInfo, standing in for the system's return from the list.
			choices.performItemClick(null, picks[type], picks[type]);
			assertTrue(list.isFinishing());
			shadowOf(info).receiveResult(ask, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		}
		info.findViewById(R.id.user_info_birthday_ry).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(1990, 4, 12);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The date text is set by work the button posts to the main looper, so the looper is idled
		// before reading it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1990-05-12", text(info, R.id.usetinfo_birthday_con_tv));

		info.findViewById(R.id.headImage).performClick();
		// The photo is written after the click and before the result is delivered, just as the
		// crop screen would leave it.
		File photo = croppedPhoto("thumb_head.jpg", "head picture");
		pickPhoto(info, next(info), photo);
		// Saving posts the profile and the head photo, and the screen finishes only once the
		// server has accepted them.
		info.findViewById(R.id.save_info).performClick();
		waitFor(() -> info.isFinishing());

		JSONObject saved = serverProfile();
		assertEquals("女", saved.getString("Sex"));
		assertEquals("zhang@example.com", saved.getString("Email"));
		assertEquals("护士", saved.getString("Occupation"));
		assertEquals("学士", saved.getString("Education"));
		assertEquals("单身", saved.getString("EmotionalStatus"));
		assertEquals("1990-05-12", saved.getString("Birthday"));
		// The Head URL the server stored serves exactly the bytes written, so the file sent was
		// the one picked.
		assertArrayEquals("head picture".getBytes(StandardCharsets.UTF_8), download(saved.getString("Head")));
		assertFalse(photo.exists()); // the picked pictures are removed once saved
	}

	@Test
	public void userAuthenticationPostsNameIdNumberAndPhotoAndLocksTheForm() throws Exception {
		// A test endpoint marks the driver's review as failed with a cause, which
		// UserAuthentication shows and which leaves its form open for editing.
		post("/test/review", "mobile", MOBILE, "what", "driver", "status", "1", "cause", "照片不清楚");
		UserInfoAll all = openUserInfoAll("认证失败");
		all.findViewById(R.id.user_info_item_three_ly).performClick();
		final UserAuthentication auth = Robolectric.buildActivity(UserAuthentication.class, next(all)).setup().get();
		assertEquals("照片不清楚", text(auth, R.id.user_authentication_errormessage_tv));
		assertTrue(auth.findViewById(R.id.usetinfo_name_con_ed).isEnabled());

		auth.findViewById(R.id.user_info_cardimg_ry).performClick();
		// The photo dialog's "from SD" option starts the picker that pickPhoto then answers.
		ShadowDialog.getLatestDialog().findViewById(R.id.getPhotoFromSD).performClick();
		pickPhoto(auth, next(auth), croppedPhoto("thumb_card.jpg", "licence picture"));
		((EditText) auth.findViewById(R.id.usetinfo_name_con_ed)).setText("李四");
		((EditText) auth.findViewById(R.id.usetinfo_id_con_tv)).setText("11010519491231002x");
		auth.findViewById(R.id.user_authentication_sure_btn).performClick();
		// After submitting, the state switches to pending review, the name field is disabled and
		// the submit button is hidden, so the form cannot be sent twice.
		waitFor(() -> text(auth, R.id.user_authentication_sate_tv).equals("快速审核中"));
		assertFalse(auth.findViewById(R.id.usetinfo_name_con_ed).isEnabled());
		assertEquals(View.GONE, auth.findViewById(R.id.user_authentication_sure_btn).getVisibility());

		JSONObject saved = serverProfile();
		// Status 0 is what the server stores for a submission waiting for review, replacing the 1
		// that the failed review left.
		assertEquals(0, saved.getIntValue("Status"));
		assertEquals("李四", saved.getString("Name"));
		assertEquals("11010519491231002X", saved.getString("Card"));
		assertArrayEquals("licence picture".getBytes(StandardCharsets.UTF_8), download(saved.getString("DriverPic")));
	}

	@Test
	public void badProfileInputIsRefusedBeforeAnyRequest() throws Exception {
		// This time the failed review has no cause, and it again leaves the authentication form
		// open.
		post("/test/review", "mobile", MOBILE, "what", "driver", "status", "1");
		UserInfoAll all = openUserInfoAll("认证失败");
		all.findViewById(R.id.user_info_item_one_ry).performClick();
		UserInfo info = Robolectric.buildActivity(UserInfo.class, next(all)).setup().get();
		// The loading dialog UserInfo showed while fetching is remembered. Any request would show
		// a newer one, so an unchanged latest dialog proves nothing was sent.
		Dialog loading = ShadowDialog.getLatestDialog(); // a request would show a new one
		// Both emails are refused with the same message: one has nothing after the @, and the
		// other has a 26-letter name before it.
		for (String email : new String[] { "zhang@", "abcdefghijklmnopqrstuvwxyz@example.com" }) {
			ShadowToast.reset();
			((EditText) info.findViewById(R.id.user_info_email_ed)).setText(email);
			info.findViewById(R.id.save_info).performClick();
			assertEquals("邮箱地址格式不对", ShadowToast.getTextOfLatestToast());
			assertEquals(loading, ShadowDialog.getLatestDialog());
		}
		all.findViewById(R.id.user_info_item_three_ly).performClick();
		UserAuthentication auth = Robolectric.buildActivity(UserAuthentication.class, next(all)).setup().get();
		// Each case gives a name, an ID number and the expected refusal: a one-character name, a
		// 14-digit number, and a number still masked with asterisks.
		String[][] cases = { { "李", "110105194912310021", "请输入完整姓名" },
				{ "李四", "11010519491231", "请输入完整身份证" }, { "李四", "110***********0021", "请修改身份证信息" } };
		for (String[] c : cases) {
			ShadowToast.reset();
			((EditText) auth.findViewById(R.id.usetinfo_name_con_ed)).setText(c[0]);
			((EditText) auth.findViewById(R.id.usetinfo_id_con_tv)).setText(c[1]);
			auth.findViewById(R.id.user_authentication_sure_btn).performClick();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		assertEquals("", text(auth, R.id.usetinfo_id_con_tv)); // the masked number is never sent
		// Status is still the 1 set above, so none of the refused submissions reached the server.
		assertEquals(1, serverProfile().getIntValue("Status"));
	}

	@Test
	public void myLevelShowsTheLevelsAndOpensTheirPages() throws Exception {
		// The center is built first because its reply fills AppContext.getPersonInfo, which
		// MyLevel reads for its figures.
		final PersonalCenter center = Robolectric.buildActivity(PersonalCenter.class).setup().get();
		waitFor(() -> AppContext.getPersonInfo() != null);
		UserInfoAll all = openUserInfoAll("快速审核中");
		all.findViewById(R.id.user_info_item_two_ry).performClick();
		MyLevel level = Robolectric.buildActivity(MyLevel.class, next(all)).setup().get();
		assertEquals("注册会员", text(level, R.id.mylevel_vip_myname_tv));
		assertEquals("10", text(level, R.id.mylevel_vip_yuenum_tv));
		assertEquals("铁牌会员", text(level, R.id.mylevel_vip_name_tv));
		ListView levels = (ListView) level.findViewById(R.id.level_list);
		assertEquals(9, levels.getAdapter().getCount());
		// The ninth row, position 8, opens level 9, so the level passed on is the position plus
		// one.
		levels.performItemClick(null, 8, 8);
		Intent open = next(level);
		assertEquals(9, open.getIntExtra("level", 0));
		RegisterMembers members = Robolectric.buildActivity(RegisterMembers.class, open).setup().get();
		assertEquals("钻石会员", text(members, R.id.huiyuanName));
		WebView page = (WebView) members.findViewById(R.id.web_info);
		// The page address is built from the level number under the web base URL.
		assertEquals(AppConfig.getWebBaseUrl() + "/vip/vip9.html", shadowOf(page).getLastLoadedUrl());
		assertEquals("钻石会员特权", WebPageTest.load(page));
		// Finishing the center ends the activity this test built first.
		center.finish();
	}
}
