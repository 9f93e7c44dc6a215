/*
 * Location listener for a NaviLocationManager that reacts only to AMap fixes; the plain Android
 * Location callbacks have empty bodies.
 */
package com.lanrono.driver.connect;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

class NaviLocationListener implements AMapLocationListener {

	final NaviLocationManager manager;

	NaviLocationListener(NaviLocationManager naviManager) {
		manager = naviManager;
	}

	@Override
	public void onLocationChanged(Location location) {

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
	public void onLocationChanged(AMapLocation amapLocation) {
		// Every fix, including a failed or null one, reaches the owner's callback and becomes
		// lastLocation, so the callback must be set.
		manager.callback.onLocationUpdated(amapLocation);
		manager.lastLocation = amapLocation;
		// The map's listener exists only after NaviLocationSource is activated, so earlier fixes
		// reach only the callback.
		if (manager.locationChangedListener != null && amapLocation != null) {
			// a real fix (error code 0) is shown on the map
			if (amapLocation.getAMapException().getErrorCode() == 0)
				manager.locationChangedListener.onLocationChanged(amapLocation);
		}
	}

}
