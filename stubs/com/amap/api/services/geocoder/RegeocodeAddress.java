// Stand-in for the AMap reverse-geocoded address, read from an Android Address.
package com.amap.api.services.geocoder;

import android.location.Address;

public class RegeocodeAddress {
	private final Address address;

	public RegeocodeAddress(Address address) {
		this.address = address;
	}

	/** The address lines joined; null when the Address has none. */
	public String getFormatAddress() {
		if (address.getMaxAddressLineIndex() < 0) {
			return null;
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
			text.append(address.getAddressLine(i));
		}
		return text.toString();
	}

	public String getProvince() {
		return address.getAdminArea();
	}

	/** Android's Address has no city (phone area) code, so there is none. */
	public String getCityCode() {
		return null;
	}
}
