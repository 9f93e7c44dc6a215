/*
 * Once the AMap has loaded, moves the camera so the order's start and end points both fit on
 * screen, then zooms out one step.
 */
package com.lanrono.driver.adapter;

import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

class MapLoadedListener implements OnMapLoadedListener {
	final OrderDialog dialog;

	MapLoadedListener(OrderDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onMapLoaded() {
		List<LatLng> points = new ArrayList<LatLng>();
		// Coordinates come as strings from the PushMode; an unparsable one throws here, before the
		// guarded block.
		points.add(new LatLng(Double.valueOf(dialog.pushMode.getEndLat()), Double.valueOf(dialog.pushMode.getEndLng())));
		points.add(new LatLng(Double.valueOf(dialog.pushMode.getStartLat()), Double.valueOf(dialog.pushMode.getStartLng())));
		LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
		for(int i=0;i<points.size();i++) {
			boundsBuilder.include(points.get(i));
		}
		try {
			LatLngBounds bounds = boundsBuilder.build();
			// 13 is the padding in pixels kept between the bounds and the map edge; the following
			// zoomOut leaves more room around the two markers.
			dialog.map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 13));
			dialog.map.moveCamera(CameraUpdateFactory.zoomOut());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
