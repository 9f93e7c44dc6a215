/*
 * Returns the tapped search result to the calling screen. It reads the PoiItem at the tapped
 * position from the list given at construction and stores its coordinates in the activity's
 * latitude and longitude fields. It then puts the title and coordinates into the extras placeName,
 * lat and lon, and finishes with RESULT_OK.
 */
package com.lanrono.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.amap.api.services.core.PoiItem;

import java.util.List;

class SearchPlaceItemClickListener implements AdapterView.OnItemClickListener {
	final SearchPlace activity;

	private final List mPoiItems;

	SearchPlaceItemClickListener(SearchPlace activity, List poiItems) {
		this.activity = activity;
		mPoiItems = poiItems;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.latitude = ((PoiItem) mPoiItems.get(position))
				.getLatLonPoint().getLatitude();
		activity.longitude = ((PoiItem) mPoiItems.get(position))
				.getLatLonPoint().getLongitude();
		Intent intent = new Intent();
		intent.putExtra("placeName",
				((PoiItem) mPoiItems.get(position)).getTitle());
		intent.putExtra("lat", activity.latitude);
		intent.putExtra("lon", activity.longitude);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
