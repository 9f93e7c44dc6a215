// Stand-in for the AMap location SDK's fix: an android.location.Location with city and address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	private String city = "";
	private String address = "";
	private final AMapLocException exception = new AMapLocException();

	public AMapLocation(Location location) {
		super(location);
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city == null ? "" : city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address == null ? "" : address;
	}

	/** A fix handed on from LocationManager is a real one: error code 0. */
	public AMapLocException getAMapException() {
		return exception;
	}
}
