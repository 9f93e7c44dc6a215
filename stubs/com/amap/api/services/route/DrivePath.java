// Stand-in for an AMap drive path: its length in metres.
package com.amap.api.services.route;

public class DrivePath {
	private final float distance;

	public DrivePath(float distance) {
		this.distance = distance;
	}

	public float getDistance() {
		return distance;
	}
}
