/*
 * Once the map has loaded, moves the camera to a box that holds both the app-wide current position
 * and the owner's stored latitude and longitude, then zooms out one step. Both positions are
 * converted with Double.valueOf before being added to a LatLngBounds builder.
 */
package com.lanrono.driver.activity;

import com.lanrono.driver.app.AppContext;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

class MapLoadedListener implements OnMapLoadedListener {
	final GetCaseSuccess owner;

	MapLoadedListener(GetCaseSuccess getCaseSuccess) {
		owner = getCaseSuccess;
	}


	@Override
	public void onMapLoaded() {
		List<LatLng> list = new ArrayList<LatLng>();
		// LatLng takes latitude first, so the order of arguments here and on the next point
		// matters.
		LatLng my = new LatLng(Double.valueOf(AppContext.latitude),
				Double.valueOf(AppContext.longitude));
		LatLng old = new LatLng(Double.valueOf(owner.latitude), Double
				.valueOf(owner.longitude));
		list.add(my);
		list.add(old);
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (int i = 0; i < list.size(); i++) {
			builder.include(list.get(i));
		}
		// Any exception from building the bounds or moving the camera is printed, and the camera
		// stays where it was.
		try {
			LatLngBounds bounds = builder.build();
			// The 13 is the padding kept between the bounds and the map edges. The following
			// zoomOut then moves one level out from this fitted view.
			owner.map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 13));
			owner.map.moveCamera(CameraUpdateFactory.zoomOut());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
