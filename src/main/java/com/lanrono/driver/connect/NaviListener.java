/*
 * Navigation engine listener for a NaviLocationManager; of all its callbacks, only a successful
 * route calculation does anything. It then stores the engine's path on the manager, hands it to
 * the manager's callback, and draws it through the manager's route overlay with a car icon at the
 * start and a person icon at the end.
 */
package com.lanrono.driver.connect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.example.lanrono_driver.R;

class NaviListener implements AMapNaviListener {

	final NaviLocationManager manager;

	NaviListener(NaviLocationManager naviManager) {
		manager = naviManager;
	}

	@Override
	public void onInitNaviFailure() {

	}

	@Override
	public void onInitNaviSuccess() {

	}

	@Override
	public void onEndEmulatorNavi() {

	}

	@Override
	public void onArriveDestination() {

	}

	@Override
	public void onStartNavi(int type) {

	}

	@Override
	public void onGetNavigationText(int type, String text) {

	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {

	}

	@Override
	public void onReCalculateRouteForYaw() {

	}

	@Override
	public void onReCalculateRouteForTrafficJam() {

	}

	@Override
	public void onArrivedWayPoint(int wayID) {

	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {

	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {

	}

	@Override
	public void onTrafficStatusUpdate() {

	}

	@Override
	public void onCalculateRouteSuccess() {
		AMapNaviPath path = manager.naviEngine.getNaviPath();
		// With no path there is nothing to store or draw, so the previous path and overlay stay as
		// they were.
		if (path == null) {
			return;
		}

		manager.naviPath = path;
		manager.callback.onPathUpdated(manager.naviPath);

		// routeOverlay is never created here, so the manager's owner has to assign it before a
		// route is calculated, or this call fails.
		manager.routeOverlay.setRouteInfo(path);

		
		// Both icons are decoded again on every successful calculation and given to the overlay
		// before it is added to the map.
		Bitmap startBMP = BitmapFactory.decodeResource(manager.context.getResources(),R.drawable.mapcar_icon);
		Bitmap endBMP = BitmapFactory.decodeResource(manager.context.getResources(),R.drawable.mappeople_icon);
		
		manager.routeOverlay.setStartPointBitmap(startBMP);
		manager.routeOverlay.setEndPointBitmap(endBMP);
		
		
		manager.routeOverlay.addToMap();
	}

	@Override
	public void onCalculateRouteFailure(int errorInfo) {

	}

}
