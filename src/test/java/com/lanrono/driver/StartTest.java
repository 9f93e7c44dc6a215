/*
 * Covers start-up and the first screens: the Application's setup of the network queue, the udid
 * and location, the splash's 2-second delay and its choice of next screen, the four-page intro
 * with its dots and exit buttons, and the entry page with login and register. splash() is the
 * shared helper: it builds Welcom, advances the main looper clock in two steps to pin the delay,
 * and returns the started intent. That intent is removed from the shadow, so a later splash() call
 * sees only its own start. Preferences written between calls change what the next splash opens.
 */
package com.lanrono.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.lanrono_driver.R;
import com.lanrono.driver.activity.HomePageOne;
import com.lanrono.driver.activity.Login;
import com.lanrono.driver.activity.MainPageActivity;
import com.lanrono.driver.activity.RegisterMain;
import com.lanrono.driver.activity.Welcom;
import com.lanrono.driver.activity.WelcomePage;
import com.lanrono.driver.app.AppConfig;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.net.NetCenter;
import com.lanrono.driver.util.PreferenceUtils;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

	/**
	 * Reads the static context the app sets, so helpers need no activity.
	 */
	private static Context app() {
		return AppContext.appContext;
	}

	/** Starts the splash, lets its 2 s pass and returns the screen it opens. */
	private static Intent splash() {
		Welcom welcom = Robolectric.buildActivity(Welcom.class).setup().get();
		// Advancing 1900 ms and then 100 ms brackets the delay: nothing has started just before 2
		// s, and at 2 s the next screen is started and the splash is finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(welcom).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(welcom.isFinishing());
		return shadowOf(welcom).getNextStartedActivity();
	}

	private static String screen(Intent intent) {
		return intent.getComponent().getClassName();
	}

	/**
	 * Builds a network-provider Location with the given coordinates, timestamped now.
	 */
	private static Location fix(double lat, double lng) {
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	@Test
	public void applicationSetsUpQueueUdidAndLocation() throws Exception {
		assertTrue(app() instanceof AppContext);
		assertNotNull(NetCenter.getInstance().init(app()));
		// The uuid preference is filled in the background, so the test polls until it is non-empty
		// and then checks it matches the openudid kept in the service's own preferences file.
		waitFor(() -> !PreferenceUtils.getString(app(), "uuid", "").isEmpty());
		assertEquals(PreferenceUtils.getString(app(), "uuid", ""),
				app().getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE).getString("openudid", null));

		LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		// simulateLocation only queues the update; idling the main looper delivers it before the
		// statics and preferences are read. The coordinates 29.56 and 106.55 come back as the
		// strings "29.56" and "106.55".
		shadowOf(locations).simulateLocation(fix(29.56, 106.55));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("29.56", AppContext.latitude);
		assertEquals("106.55", AppContext.longitude);
		assertEquals("29.56", PreferenceUtils.getString(app(), "lat", ""));
		assertEquals("106.55", PreferenceUtils.getString(app(), "lng", ""));
	}

	@Test
	public void splashCopiesCitiesAndOpensTheIntroOnTheFirstRun() throws Exception {
		// With no isFirstRun preference stored yet, the splash opens the intro.
		assertEquals(WelcomePage.class.getName(), screen(splash()));
		final File db = app().getDatabasePath("cities.db");
		// The database copy runs in the background, so the expected size is counted byte by byte
		// from the asset, and the test waits until the file on disk reaches it; opening it earlier
		// could read a partial file.
		InputStream asset = app().getAssets().open("cities.db");
		long size = 0;
		while (asset.read() >= 0) {
			size++;
		}
		asset.close();
		final long copied = size;
		waitFor(() -> db.length() == copied);
		SQLiteDatabase cities = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// Parent "0" selects the top-level rows; at least one must exist to show the copy is a
		// queryable table.
		Cursor top = cities.rawQuery("select Name from Cities where Parent=?", new String[] { "0" });
		assertTrue(top.getCount() > 0);
		top.close();
		cities.close();
	}

	@Test
	public void splashOpensTheEntryPageWithoutKeyAndHomeWithKey() throws Exception {
		// With the first-run flag cleared, the splash routes by key: an empty key opens
		// MainPageActivity and "k1" opens HomePageOne.
		PreferenceUtils.putBoolean(app(), "isFirstRun", false);
		assertEquals(MainPageActivity.class.getName(), screen(splash()));
		PreferenceUtils.putString(app(), "mUserKey", "k1");
		assertEquals(HomePageOne.class.getName(), screen(splash()));
	}

	/**
	 * Returns the resource id the dot's background was inflated from, which tells a selected dot
	 * from an unselected one.
	 */
	private static int dotOf(Activity page, int id) {
		Drawable background = page.findViewById(id).getBackground();
		return shadowOf(background).getCreatedFromResId();
	}

	@Test
	public void introDotsFollowThePagesAndItShowsOnlyOnce() throws Exception {
		Intent intro = splash();
		WelcomePage page = Robolectric.buildActivity(WelcomePage.class, intro).setup().get();
		ViewPager pager = (ViewPager) page.findViewById(R.id.course_viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		int[] dots = { R.id.page0_select, R.id.page1_select, R.id.page2_select, R.id.page3_select };
		for (int i = 0; i < 4; i++) {
			// Setting the page without smooth scrolling and then idling lets the page listener
			// update the dots before they are read; for i = 2, only page2_select should carry
			// viewpage_select_layout.
			pager.setCurrentItem(i, false);
			shadowOf(Looper.getMainLooper()).idle();
			for (int d = 0; d < 4; d++) {
				assertEquals(d == i ? R.drawable.viewpage_select_layout : R.drawable.board_layout, dotOf(page, dots[d]));
			}
		}
		// After one run of the splash and intro, another splash opens the entry page rather than
		// the intro again.
		assertEquals(MainPageActivity.class.getName(), screen(splash()));
	}

	@Test
	public void lastIntroPageLeadsOnToLoginOrTheEntryPage() throws Exception {
		WelcomePage page = Robolectric.buildActivity(WelcomePage.class).setup().get();
		ViewPager pager = (ViewPager) page.findViewById(R.id.course_viewpager);
		// The start and login views sit only on the last page, index 3, so they are found through
		// the pager after it has been moved there.
		pager.setCurrentItem(3, false);
		shadowOf(Looper.getMainLooper()).idle();
		View start = pager.findViewById(R.id.im_kaishi);
		assertTrue(start.isShown());
		start.performClick();
		assertEquals(MainPageActivity.class.getName(), screen(shadowOf(page).getNextStartedActivity()));
		assertTrue(page.isFinishing());

		// A new WelcomePage is built because the first one is already finishing.
		page = Robolectric.buildActivity(WelcomePage.class).setup().get();
		pager = (ViewPager) page.findViewById(R.id.course_viewpager);
		pager.setCurrentItem(3, false);
		shadowOf(Looper.getMainLooper()).idle();
		pager.findViewById(R.id.wellcom).performClick();
		assertEquals(Login.class.getName(), screen(shadowOf(page).getNextStartedActivity()));
		assertTrue(page.isFinishing());
	}

	@Test
	public void entryPageChecksForUpdateAndOpensLoginAndRegister() throws Exception {
		MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// No dialog and a forceUpdateKey still at 0 show the update check forced nothing, so the
		// entry page stays open.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(0, PreferenceUtils.getInt(app(), AppConfig.forceUpdateKey, 0));
		assertFalse(main.isFinishing());
		main.findViewById(R.id.login_btn).performClick();
		assertEquals(Login.class.getName(), screen(shadowOf(main).getNextStartedActivity()));
		main.findViewById(R.id.regist_btn).performClick();
		assertEquals(RegisterMain.class.getName(), screen(shadowOf(main).getNextStartedActivity()));
	}
}
