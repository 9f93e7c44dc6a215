// Stand-in for the AMap map controller: keeps its markers and camera in memory and draws nothing.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView mapView;
	private final List<Marker> markers = new ArrayList<Marker>();
	private LatLng target;
	private float zoom = 10;
	private InfoWindowAdapter infoWindowAdapter;
	private OnInfoWindowClickListener infoWindowClickListener;
	private View infoWindow;

	AMap(MapView mapView) {
		this.mapView = mapView;
	}

	public void moveCamera(CameraUpdate update) {
		if (update.target != null) {
			target = update.target;
		}
		if (!Float.isNaN(update.zoom)) {
			zoom = update.zoom;
		}
		// No zoom range applies here, while AMap keeps the camera zoom within its minimum and
		// maximum levels.
		zoom += update.zoomBy;
	}

	public CameraPosition getCameraPosition() {
		return new CameraPosition(target, zoom);
	}

	/** There is no drawn location layer, so the type changes nothing. */
	public void setMyLocationType(int type) {
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}

	public List<Marker> getMapScreenMarkers() {
		// Every added marker is listed whether or not it is in view, unlike AMap, which lists only
		// the markers on screen.
		return new ArrayList<Marker>(markers);
	}

	public void clear() {
		markers.clear();
		showInfoWindow(null);
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	/** Nothing has to be drawn, so the map counts as loaded: the listener runs on the next main-looper turn. */
	public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onMapLoaded();
			}
		});
	}

	/** Called by Marker.showInfoWindow: the adapter's view goes into the MapView; null takes it away. */
	public void showInfoWindow(final Marker marker) {
		if (infoWindow != null) {
			mapView.removeView(infoWindow);
			infoWindow = null;
		}
		if (marker == null || infoWindowAdapter == null) {
			return;
		}
		infoWindow = infoWindowAdapter.getInfoWindow(marker);
		if (infoWindow == null) {
			infoWindow = infoWindowAdapter.getInfoContents(marker);
		}
		// a window that handles its own taps keeps them; another one reports its taps as the window's
		if (infoWindow != null && !infoWindow.hasOnClickListeners()) {
			infoWindow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (infoWindowClickListener != null) {
						infoWindowClickListener.onInfoWindowClick(marker);
					}
				}
			});
		}
		if (infoWindow != null) {
			mapView.addView(infoWindow);
		}
	}
}
