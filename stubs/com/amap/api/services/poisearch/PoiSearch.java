// Stand-in for the AMap POI search: hands on to Android's Geocoder; rCode 0 is success, 27 a failed lookup.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	/** Keyword, category and city (empty: the whole country); pages count from 0. */
	public static class Query {
		private final String query;
		private final String city;
		private int pageSize = 20;
		private int pageNum;

		/**
		 * ctgr is ignored here, while AMap's POI search narrows the places by this category.
		 */
		public Query(String query, String ctgr, String city) {
			this.query = query;
			this.city = city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}
	}

	private final Context context;
	private final Query query;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.context = context;
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	/** Looks the keyword up in the city by name; the page of places comes on the main thread. */
	public void searchPOIAsyn() {
		final Handler handler = new Handler(Looper.getMainLooper());
		String name = query.city == null || query.city.isEmpty() ? query.query : query.city + " " + query.query;
		// The Geocoder has no pages, unlike AMap's search: page 1 of size 20 asks for 40 results,
		// and the loop keeps entries 20 to 39.
		GeocodeSearch.getGeocoder(context).getFromLocationName(name, (query.pageNum + 1) * query.pageSize,
				new Geocoder.GeocodeListener() {
					@Override
					public void onGeocode(List<Address> addresses) {
						final ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
						for (int i = query.pageNum * query.pageSize; i < addresses.size(); i++) {
							Address address = addresses.get(i);
							pois.add(new PoiItem(new LatLonPoint(address.getLatitude(), address.getLongitude()),
									address.getFeatureName(), address.getLocality(), address.getSubLocality()));
						}
						handler.post(new Runnable() {
							@Override
							public void run() {
								listener.onPoiSearched(new PoiResult(query, pois), 0);
							}
						});
					}

					@Override
					public void onError(String errorMessage) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								listener.onPoiSearched(null, 27);
							}
						});
					}
				});
	}
}
