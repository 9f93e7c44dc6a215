// Stand-in for the AMap geocoding search: hands on to Android's Geocoder; rCode 0 is success, 27 a failed lookup.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class GeocodeSearch {
	/** The coordinate system of AMap's own points. */
	public static final String AMAP = "autonavi";

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private static Geocoder geocoder;
	private static Context geocoderContext;

	/**
	 * The one Geocoder behind the AMap searches and AMapLocation's city, per
	 * application, so a test gives its answers through Robolectric's ShadowGeocoder of it.
	 */
	public static synchronized Geocoder getGeocoder(Context context) {
		Context app = context.getApplicationContext();
		if (geocoder == null || geocoderContext != app) {
			geocoder = new Geocoder(app);
			geocoderContext = app;
		}
		return geocoder;
	}

	private final Context context;
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
		this.context = context;
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	/** Reverse geocoding of the query's point; the answer comes on the main thread. */
	public void getFromLocationAsyn(final RegeocodeQuery query) {
		final Handler handler = new Handler(Looper.getMainLooper());
		getGeocoder(context).getFromLocation(query.getPoint().getLatitude(), query.getPoint().getLongitude(), 1,
				new Geocoder.GeocodeListener() {
					@Override
					public void onGeocode(final List<Address> addresses) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								RegeocodeAddress address = addresses.isEmpty() ? null : new RegeocodeAddress(addresses.get(0));
								listener.onRegeocodeSearched(new RegeocodeResult(address), 0);
							}
						});
					}

					@Override
					public void onError(String errorMessage) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								listener.onRegeocodeSearched(null, 27);
							}
						});
					}
				});
	}
}
