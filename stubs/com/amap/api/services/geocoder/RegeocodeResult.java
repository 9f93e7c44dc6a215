// Stand-in for the AMap reverse-geocoding result.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
	private final RegeocodeAddress address;

	public RegeocodeResult(RegeocodeAddress address) {
		this.address = address;
	}

	/** Null when the Geocoder knew no address there. */
	public RegeocodeAddress getRegeocodeAddress() {
		return address;
	}
}
