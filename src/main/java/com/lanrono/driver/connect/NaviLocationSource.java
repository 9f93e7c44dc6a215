/*
 * Map location source for a NaviLocationManager: activation stores the map's listener on the
 * manager so NaviLocationListener can forward good fixes to it; deactivate does nothing.
 */
package com.lanrono.driver.connect;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;

class NaviLocationSource implements LocationSource {
	final NaviLocationManager manager;

	NaviLocationSource(NaviLocationManager naviManager) {
		manager = naviManager;
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		manager.locationChangedListener= listener;
		// The null check stops repeated activations from requesting updates again; this request
		// asks for a fix every 15000 ms.
		if (manager.locationProxy == null) {
			manager.locationProxy = LocationManagerProxy.getInstance(manager.context);
			manager.locationProxy.requestLocationData("lbs",
					15000, 10, manager.amapLocationListener);
		}
	}

	@Override
	public void deactivate() {

	}

}
