/*
 * Shifts a latitude/longitude pair by offsets built from polynomial and sine terms around the
 * point lon 105, lat 35. It turns those offsets into degrees using the ellipsoid radii of
 * curvature at that latitude, where a is the radius and ee the squared eccentricity. Points
 * outside a fixed lon/lat box pass through unchanged. Results go into an array the caller
 * supplies, not into a return value.
 */
package com.lanrono.driver.util;

public class CoordTransform {
	private static double pi = 3.1415926535897932384626;

	private static double a = 6378245.0;

	private static double ee = 0.00669342162296594323;

	/**
	 * Writes the shifted latitude to latLng[0] and the longitude to latLng[1], so the array
	 * needs a length of at least 2. Points outside the box in isOutOfChina are copied through
	 * unchanged.
	 */
	public static void transform(double wgLat, double wgLon, double[] latLng) {

		if (isOutOfChina(wgLat, wgLon)) {
			latLng[0] = wgLat;
			latLng[1] = wgLon;
			return;
		}
		// Both series take x = lon - 105 and y = lat - 35. For example, lat 40, lon 116 gives x =
		// 11 and y = 5.
		double dLat = transformLat(wgLon - 105.0, wgLat - 35.0);
		double dLon = transformLng(wgLon - 105.0, wgLat - 35.0);
		double radLat = wgLat / 180.0 * pi;
		double magic = Math.sin(radLat);
		magic = 1 - ee * magic * magic;
		double sqrtMagic = Math.sqrt(magic);
		// Divides by the meridian radius of curvature, a(1-ee)/magic^1.5, times pi/180, which
		// turns the offset into degrees of latitude.
		dLat = dLat * 180.0 / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
		// Longitude uses the radius of the parallel, a/sqrt(magic)·cos(lat), so the same offset is
		// more degrees nearer the poles.
		dLon = dLon * 180.0 / (a / sqrtMagic * Math.cos(radLat) * pi);
		latLng[0] = wgLat + dLat;
		latLng[1] = wgLon + dLon;
	}

	private static boolean isOutOfChina(double lat, double lon) {
		// For example, lat 40, lon 150 fails the longitude range and is returned as is.
		if (lon < 72.004 || lon > 137.8347)
			return true;
		if (lat < 0.8293 || lat > 55.8271)
			return true;
		return false;
	}

	private static double transformLat(double x, double y) {
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2
				* Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
		return ret;
	}

	private static double transformLng(double x, double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1
				* Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
		return ret;
	}
}
