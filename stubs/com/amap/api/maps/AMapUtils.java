// Stand-in for the AMap map utilities: the real distance between two points.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {
	/** Metres along the earth's surface. */
	public static float calculateLineDistance(LatLng from, LatLng to) {
		float[] results = new float[1];
		Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
		return results[0];
	}
}
