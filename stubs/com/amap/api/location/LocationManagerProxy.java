// Stand-in for the AMap location SDK: hands on to Android's LocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.services.geocoder.GeocodeSearch;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationManagerProxy {
	private final Context context;
	private final LocationManager locationManager;
	private final Map<AMapLocationListener, Relay> relays = new HashMap<AMapLocationListener, Relay>();
	private boolean gpsEnable;

	private LocationManagerProxy(Context context) {
		this.context = context;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	/** With GPS enabled, "lbs" requests listen to the GPS provider as well as the network one. */
	public void setGpsEnable(boolean enable) {
		gpsEnable = enable;
	}

	/**
	 * "lbs" (AMap's network positioning) is the network provider. A negative minTime asks for a
	 * single fix. Each Location comes to the listener as an AMapLocation on the main thread.
	 */
	public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
		Relay relay = new Relay(listener, minTime < 0);
		relays.put(listener, relay);
		if ("lbs".equals(provider)) {
			provider = LocationManager.NETWORK_PROVIDER;
			if (gpsEnable) {
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, Math.max(minTime, 0), minDistance, relay, Looper.getMainLooper());
			}
		}
		locationManager.requestLocationUpdates(provider, Math.max(minTime, 0), minDistance, relay, Looper.getMainLooper());
	}

	public void removeUpdates(AMapLocationListener listener) {
		Relay relay = relays.remove(listener);
		if (relay != null) {
			locationManager.removeUpdates(relay);
		}
	}

	public void destroy() {
		for (Relay relay : relays.values()) {
			locationManager.removeUpdates(relay);
		}
		relays.clear();
	}

	private class Relay implements LocationListener {
		private final AMapLocationListener listener;
		private final boolean once;

		Relay(AMapLocationListener listener, boolean once) {
			this.listener = listener;
			this.once = once;
		}

		@Override
		public void onLocationChanged(Location location) {
			if (once) {
				removeUpdates(listener);
			}
			AMapLocation amapLocation = new AMapLocation(location);
			// City and address come from the Geocoder; they stay empty when it knows nothing.
			try {
				List<Address> addresses = GeocodeSearch.getGeocoder(context)
						.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
				if (addresses != null && !addresses.isEmpty()) {
					Address address = addresses.get(0);
					amapLocation.setCity(address.getLocality());
					amapLocation.setAddress(address.getAddressLine(0));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			listener.onLocationChanged(amapLocation);
		}
	}
}
