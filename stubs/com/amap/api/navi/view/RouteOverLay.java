// Stand-in for the AMap navigation route overlay: no routing, so there is no route line to draw.
package com.amap.api.navi.view;

import android.graphics.Bitmap;

import com.amap.api.navi.model.AMapNaviPath;

public class RouteOverLay {
	public void setRouteInfo(AMapNaviPath path) {
	}

	public void setStartPointBitmap(Bitmap bitmap) {
	}

	public void setEndPointBitmap(Bitmap bitmap) {
	}

	public void addToMap() {
	}
}
