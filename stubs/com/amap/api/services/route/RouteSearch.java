// Stand-in for the AMap route search: no routing; a drive route is the straight line of its two points (rCode 0).
package com.amap.api.services.route;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.List;

public class RouteSearch {
	public interface OnRouteSearchListener {
		void onDriveRouteSearched(DriveRouteResult result, int rCode);
	}

	public static class FromAndTo {
		final LatLonPoint from;
		final LatLonPoint to;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			this.from = from;
			this.to = to;
		}
	}

	/** Mode, passed-by points, avoided areas and road do not change a straight line. */
	public static class DriveRouteQuery {
		final FromAndTo fromAndTo;

		public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
				List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
			this.fromAndTo = fromAndTo;
		}
	}

	private OnRouteSearchListener listener;

	public RouteSearch(Context context) {
	}

	public void setRouteSearchListener(OnRouteSearchListener listener) {
		this.listener = listener;
	}

	/** The result comes on the main thread. */
	public void calculateDriveRouteAsyn(DriveRouteQuery query) {
		LatLonPoint from = query.fromAndTo.from;
		LatLonPoint to = query.fromAndTo.to;
		float[] metres = new float[1];
		Location.distanceBetween(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude(), metres);
		// Only the length is kept; AMap's drive path also gives steps, duration and tolls.
		final DriveRouteResult result = new DriveRouteResult(Collections.singletonList(new DrivePath(metres[0])));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onDriveRouteSearched(result, 0);
			}
		});
	}
}
