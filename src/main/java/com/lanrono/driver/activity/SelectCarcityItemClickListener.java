/*
 * Returns the city at the tapped position under the extra city with RESULT_OK, then closes
 * SelectCarcity. The list is kept as given and never changed here.
 */
package com.lanrono.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class SelectCarcityItemClickListener implements AdapterView.OnItemClickListener {
	final SelectCarcity activity;

	private final List cities;

	SelectCarcityItemClickListener(SelectCarcity activity, List cities) {
		this.activity = activity;
		this.cities = cities;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each element is cast to String, so cities must hold only strings.
		Intent intent = new Intent();
		// The index comes from the list view, so cities must match its order.
		intent.putExtra("city", (String) cities.get(position));
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
