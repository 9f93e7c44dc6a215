/*
 * Receives AMap location updates and copies each accepted fix into the static AppContext fields
 * latitude and longitude, both as strings, and into location, where other code can read the last
 * position. The four platform LocationListener callbacks are empty, so only the AMapLocation
 * overload has any effect.
 */
package com.lanrono.driver.activity;

import android.location.Location;
import android.os.Bundle;

import com.lanrono.driver.app.AppContext;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

class RegisterLicenseLocationListener implements AMapLocationListener {
	final RegisterLicenseInfo activity;

	RegisterLicenseLocationListener(RegisterLicenseInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Only accept a real fix; an unset location reports a latitude near zero
		if (location.getLatitude() > 1) {
			AppContext.latitude = location.getLatitude() + "";
			AppContext.longitude = location.getLongitude() + "";
			AppContext.location = location;
		}
	}
}
