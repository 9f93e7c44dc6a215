/*
 * Switches the order dialog between its details and its map. mapShown is true while the details
 * are showing; a click in that state hides the scroll view and details, shows and resumes the map
 * and redraws the markers. The next click reverses this and pauses the map, and
 * AppContext.initialized follows whether the map is visible.
 */
package com.lanrono.driver.adapter;

import android.view.View;

import com.lanrono.driver.app.AppContext;

class MapToggleClickListener implements View.OnClickListener {
	final OrderDialog dialog;

	MapToggleClickListener(OrderDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.mapShown) {
			AppContext.initialized = true;
			dialog.scrollView.setVisibility(View.GONE);
			dialog.mapView.setVisibility(View.VISIBLE);
			dialog.detailLayout.setVisibility(View.GONE);
			dialog.mapToggleText.setText("点击隐藏地图");
			dialog.drawRoute();
			dialog.mapView.onResume();
			dialog.mapShown = false;
		} else {
			AppContext.initialized = false;
			dialog.scrollView.setVisibility(View.VISIBLE);
			dialog.mapView.setVisibility(View.GONE);
			dialog.detailLayout.setVisibility(View.VISIBLE);
			dialog.mapToggleText.setText("点击显示地图");
			dialog.mapView.onPause();
			dialog.mapShown = true;
		}
	}
}
