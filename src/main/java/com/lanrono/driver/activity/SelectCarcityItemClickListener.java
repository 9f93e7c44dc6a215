package com.lanrono.driver.activity;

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
		Intent intent = new Intent();
		// The index comes from the list view, so cities must match its order. -1 is RESULT_OK.
		intent.putExtra("city", (String) cities.get(position));
		activity.setResult(-1, intent);
		activity.finish();
	}
}
