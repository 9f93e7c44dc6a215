/*
 * Robolectric tests of the fare-estimate dialog on the SetPrice quote screen and of the
 * SearchPlace screen behind its start and end rows. A test first loads the shadow geocoder with
 * fixed addresses through places, then pick drives SearchPlace for one row and hands SearchPlace's
 * result intent back to SetPrice as an activity result. The expected fare is not hard-coded. The
 * test recomputes the distance between the picked points with Location.distanceBetween and asks
 * the getcarmoney API for that distance, so the screen must show exactly what the server answers.
 * SearchPlace.province is static state shared with the app, which the first test clears so that
 * pick can tell when a fresh lookup has filled it.
 */
package com.lanrono.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.location.Address;
import android.location.Location;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.geocoder.GeocodeSearch;
import com.example.lanrono_driver.R;
import com.lanrono.driver.activity.SearchPlace;
import com.lanrono.driver.activity.SetPrice;
import com.lanrono.driver.app.AppContext;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FareTest extends OnDutyTest {

	/**
	 * The tests set both the places found and the offline error on this one shadow, taken from the
	 * Geocoder that GeocodeSearch.getGeocoder returns for the app context.
	 */
	private static ShadowGeocoder geocoder() {
		return shadowOf(GeocodeSearch.getGeocoder(AppContext.appContext));
	}

	/** What the place search (the Geocoder behind it) finds: name, latitude, longitude, in Chongqing. */
	private static void places(Object... nameLatLng) {
		// Arguments come in triples, so the count is divided by three: six arguments give two
		// addresses, and places() with none gives an empty list, which the third test uses for
		// "nothing found".
		Address[] found = new Address[nameLatLng.length / 3];
		for (int i = 0; i < found.length; i++) {
			found[i] = new Address(Locale.CHINA);
			// The casts need each triple to be String, Double, Double; double literals box to
			// Double, but an int literal here would throw ClassCastException.
			found[i].setFeatureName((String) nameLatLng[3 * i]);
			found[i].setAddressLine(0, "重庆市" + nameLatLng[3 * i]);
			// Admin area and locality are both set to the city that pick waits to see in
			// SearchPlace.province.
			found[i].setAdminArea("重庆市");
			found[i].setLocality("重庆市");
			found[i].setLatitude((Double) nameLatLng[3 * i + 1]);
			found[i].setLongitude((Double) nameLatLng[3 * i + 2]);
		}
		// The same list answers every lookup in a test, the keyword searches and the reverse
		// lookup of the driver's position alike, as the third test shows.
		geocoder().setFromLocation(Arrays.asList(found));
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** Opens SearchPlace for a place row of the fare dialog, searches the keyword and picks a row. */
	private static void pick(SetPrice screen, Dialog dialog, int row, String keyword, int position) throws Exception {
		// Clicking the row must start SearchPlace for a result; checking the class name catches a
		// row that opens some other screen.
		dialog.findViewById(row).performClick();
		IntentForResult search = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(SearchPlace.class.getName(), search.intent.getComponent().getClassName());
		// Building from the intent SetPrice started keeps whatever extras it carried.
		SearchPlace place = Robolectric.buildActivity(SearchPlace.class, search.intent).setup().get();
		// The first test cleared province to "", so this wait proves the lookup ran before the
		// keyword is typed.
		waitFor(() -> "重庆市".equals(SearchPlace.province));
		((EditText) place.findViewById(R.id.place_content)).setText(keyword);
		final ListView list = (ListView) place.findViewById(R.id.address_list);
		// The adapter is only set once results arrive. Since both searches return the same
		// two-address list, position picks the row: 0 for the start and 1 for the end in the fare
		// test.
		waitFor(() -> list.getAdapter() != null);
		shadowOf(list).performItemClick(position);
		assertTrue(place.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(place).getResultCode());
		// Without delivering the result to SetPrice, the dialog's start and end texts would never
		// change.
		shadowOf(screen).receiveResult(search.intent, Activity.RESULT_OK, shadowOf(place).getResultIntent());
	}

	@Test
	public void fareIsEstimatedBetweenPlacesFoundBySearch() throws Exception {
		// Clears the static left by any earlier test, so the wait inside pick is meaningful.
		SearchPlace.province = "";
		// The demand's start is what the dialog shows prefilled before anything is picked.
		int id = demand("start", "解放碑");
		final SetPrice screen = quoteScreen(quoteIntent(id), id);
		screen.findViewById(R.id.setmoney_moneynum_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("解放碑", text(dialog, R.id.startPlace));

		places("朝天门", 29.5650, 106.5860, "观音桥", 29.5760, 106.5300);
		pick(screen, dialog, R.id.begin, "朝天门", 0);
		pick(screen, dialog, R.id.end, "观音桥", 1);
		assertEquals("朝天门", text(dialog, R.id.startPlace));
		assertEquals("观音桥", text(dialog, R.id.endPlace));

		dialog.findViewById(R.id.calculate_bt).performClick();
		assertFalse(dialog.isShowing());
		float[] metres = new float[1];
		// The metres are divided by 1000 as a float and turned into a string, e.g. 5000.0f metres
		// gives "5.0". That exact string is both sent as h and expected in the distance text, so
		// the app must format it the same way.
		Location.distanceBetween(29.5650, 106.5860, 29.5760, 106.5300, metres);
		String km = metres[0] / 1000.0f + "";
		final String fare = post("/api", "action", "getcarmoney", "data", "{\"Key\":\"" + AppContext.getUserKey()
				+ "\",\"user\":" + driverId + ",\"h\":\"" + km + "\"}").getString("Data");
		waitFor(() -> text(screen, R.id.price).equals(fare));
		assertEquals(fare, text(screen, R.id.taxi_price));
		// The high price is 2.5 times the fare truncated to an int: a fare of "9.9" gives 24.75,
		// shown as "24".
		assertEquals("" + (int) (2.5f * Float.parseFloat(fare)), text(screen, R.id.high_price));
		// Only the prefix with the distance is compared; the rest of the text is left unchecked.
		assertTrue(text(screen, R.id.dialog_alldistance_tv).startsWith("全程约 " + km + " km，约 "));
	}

	@Test
	public void fareWithAPlaceMissingIsRefused() throws Exception {
		// No start is given, and neither row is picked before calculating.
		int id = demand();
		SetPrice screen = quoteScreen(quoteIntent(id), id);
		screen.findViewById(R.id.setmoney_moneynum_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.calculate_bt).performClick();
		assertEquals("请填写完整起点和终点位置！", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
		// The loading dialog may never have been created, so null counts as not showing.
		assertTrue(screen.loadingDialog == null || !screen.loadingDialog.isShowing());
	}

	@Test
	public void placeSearchAsksForAWordAndReportsNothingFoundAndErrors() throws Exception {
		// With an empty list, every lookup in this test finds nothing.
		places();
		SearchPlace place = Robolectric.buildActivity(SearchPlace.class).setup().get();
		// the reverse lookup of the driver's position finds nothing either
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("对不起，没有搜索到相关数据！", ShadowToast.getTextOfLatestToast());
		// The search button with an empty field is refused with a toast before any lookup.
		place.findViewById(R.id.search_tv).performClick();
		assertEquals("请输入搜索的内容", ShadowToast.getTextOfLatestToast());

		// Resetting toasts keeps the wait below from matching the no-data toast already shown.
		ShadowToast.reset();
		((EditText) place.findViewById(R.id.place_content)).setText("无此地");
		waitFor(() -> "对不起，没有搜索到相关数据！".equals(ShadowToast.getTextOfLatestToast()));

		// The error message makes the geocoder fail, which the screen reports with its
		// network-error toast.
		geocoder().setErrorMessage("offline");
		ShadowToast.reset();
		place.findViewById(R.id.search_tv).performClick();
		waitFor(() -> "网络出错，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
	}
}
