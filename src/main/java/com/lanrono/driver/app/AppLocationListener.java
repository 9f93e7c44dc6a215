/*
 * Receives location updates, logs and stores each one through AppContext.saveLocation, and copies
 * it into AppContext's shared fields.
 */
package com.lanrono.driver.app;

import com.lanrono.driver.connect.LocationCallback;
import com.amap.api.location.AMapLocation;
import com.amap.api.navi.model.AMapNaviPath;

class AppLocationListener implements LocationCallback {

	@Override
	public void onPathUpdated(AMapNaviPath path) {
	}

	@Override
	public void onLocationUpdated(AMapLocation location) {
		AppConfig.logError(AppContext.logTag, AppContext.saveLocation(location));
		// Fixes at latitude 1 or below, such as 0, are saved yet leave the shared fields
		// unchanged.
		if (location.getLatitude() > 1) {
			AppContext.latitude = location.getLatitude() + "";
			AppContext.longitude = location.getLongitude() + "";
			AppContext.location=location;
			AppConfig.logInfo(AppContext.logTag, "The successful positioning");
		}
	}

}
