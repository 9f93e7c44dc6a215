/*
 * Robolectric tests of the usual-route screen, built on OnDutyTest's setup. The helpers tap a
 * place row and answer its SearchPlace request with a name and coordinates, set a time through the
 * TimePickerDialog and its positive button, and fetch the route the server holds for the logged-in
 * driver. One test saves a full route, then checks both the server's copy and a new screen loading
 * it back. The other checks that a route with only one place is refused before anything reaches
 * the server.
 */
package com.lanrono.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.example.lanrono_driver.R;
import com.lanrono.driver.activity.OfenRoute;
import com.lanrono.driver.activity.SearchPlace;
import com.lanrono.driver.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RouteTest extends OnDutyTest {

	/** The screen as an intent opens it (nothing in the app opens it). */
	private static OfenRoute open() {
		// Built with no intent, so the screen starts empty until it loads any stored route.
		return Robolectric.buildActivity(OfenRoute.class).setup().get();
	}

	/** Taps a place row and answers its SearchPlace as a picked row does. */
	private static void pick(OfenRoute route, int row, int request, String name, double lat, double lon) {
		route.findViewById(row).performClick();
		IntentForResult search = shadowOf(route).getNextStartedActivityForResult();
		assertEquals(SearchPlace.class.getName(), search.intent.getComponent().getClassName());
		// Each row has its own request code: 0 for the start place and 1 for the end place.
		assertEquals(request, search.requestCode);
		// The extras match what SearchPlace sets when a row is picked: placeName, lat and lon.
		Intent picked = new Intent().putExtra("placeName", name).putExtra("lat", lat).putExtra("lon", lon);
		shadowOf(route).receiveResult(search.intent, Activity.RESULT_OK, picked);
	}

	private static void time(OfenRoute route, int row, int hour, int minute) {
		route.findViewById(row).performClick();
		// Idling shows the dialog before it is fetched as the latest one.
		shadowOf(Looper.getMainLooper()).idle();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// The time is set on the dialog and confirmed with its positive button, so the screen's
		// listener gets it as a user's choice.
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static JSONObject storedRoute() throws Exception {
		// getroute is called with the stored key and driver id, and the route object comes back
		// under Data.
		return post("/api", "action", "getroute", "data", "{\"Key\":\"" + AppContext.getUserKey() + "\",\"user\":"
				+ AppContext.getDriverId() + "}").getJSONObject("Data");
	}

	@Test
	public void usualRouteIsPickedSavedAndLoadedAgain() throws Exception {
		final OfenRoute route = open();
		assertEquals("", text(route, R.id.start_place));
		pick(route, R.id.start_place, 0, "南坪", 29.53, 106.57);
		pick(route, R.id.end_place, 1, "北碚", 29.82, 106.43);
		time(route, R.id.start_time, 7, 30);
		time(route, R.id.end_time, 18, 5);
		// Times are shown zero-padded, so 7 and 30 read "07:30".
		assertEquals("07:30", text(route, R.id.start_time));
		assertEquals("18:05", text(route, R.id.end_time));

		route.findViewById(R.id.submit).performClick();
		waitFor(() -> route.isFinishing());
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		JSONObject stored = storedRoute();
		assertEquals("南坪", stored.getString("StartAddress"));
		// Coordinates come back as text of the picked doubles: 29.82 is the end latitude and
		// 106.57 is the start longitude.
		assertEquals("29.82", stored.getString("EndLat"));
		assertEquals("106.57", stored.getString("StartLng"));
		assertEquals("18:05", stored.getString("EndTime"));

		final OfenRoute again = open();
		// The new screen loads the stored route asynchronously, so the test waits for the start
		// place before checking the other fields.
		waitFor(() -> text(again, R.id.start_place).equals("南坪"));
		assertEquals("北碚", text(again, R.id.end_place));
		assertEquals("07:30", text(again, R.id.start_time));
		assertEquals("18:05", text(again, R.id.end_time));
	}

	@Test
	public void usualRouteWithoutBothPlacesIsRefused() throws Exception {
		OfenRoute route = open();
		pick(route, R.id.start_place, 0, "南坪", 29.53, 106.57);
		route.findViewById(R.id.submit).performClick();
		assertEquals("请填写完整起点和终点位置！", ShadowToast.getTextOfLatestToast());
		assertFalse(route.isFinishing());
		// Nothing was stored: Data is either missing or an empty object.
		assertTrue(storedRoute() == null || storedRoute().isEmpty());
	}
}
