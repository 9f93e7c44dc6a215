// Stand-in for the AMap camera change factory.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {
	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdate(latLng, zoom, 0);
	}

	/** Centres on the bounds; with no drawn map there is no screen size to fit a zoom to. */
	public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
		LatLng centre = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
				(bounds.southwest.longitude + bounds.northeast.longitude) / 2);
		return new CameraUpdate(centre, Float.NaN, 0);
	}

	public static CameraUpdate zoomOut() {
		return new CameraUpdate(null, Float.NaN, -1);
	}
}
