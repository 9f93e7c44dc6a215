// Stand-in for the AMap camera change: a new target and/or zoom, or a zoom step.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
	final LatLng target;
	final float zoom;
	final float zoomBy;

	CameraUpdate(LatLng target, float zoom, float zoomBy) {
		this.target = target;
		this.zoom = zoom;
		this.zoomBy = zoomBy;
	}
}
