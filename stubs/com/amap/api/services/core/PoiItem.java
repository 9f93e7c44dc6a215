// Stand-in for the AMap search SDK's place found by a POI search (made from a Geocoder Address).
package com.amap.api.services.core;

public class PoiItem {
	private final LatLonPoint latLonPoint;
	private final String title;
	private final String cityName;
	private final String adName;

	public PoiItem(LatLonPoint latLonPoint, String title, String cityName, String adName) {
		this.latLonPoint = latLonPoint;
		this.title = title;
		this.cityName = cityName;
		this.adName = adName;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}

	public String getTitle() {
		return title;
	}

	public String getCityName() {
		return cityName;
	}

	/** The district. */
	public String getAdName() {
		return adName;
	}
}
