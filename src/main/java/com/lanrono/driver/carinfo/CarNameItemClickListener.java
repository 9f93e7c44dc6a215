/*
 * Finishes car selection on a tap. The tapped model's name is appended to the parent name, stored
 * as "name" in the screen's own launching intent and returned with result code 12. A parent "X"
 * and a row "Y" return "XY", with no separator.
 */
package com.lanrono.driver.carinfo;

import android.view.View;
import android.widget.AdapterView;

import com.lanrono.driver.bean.MyCarModel;

class CarNameItemClickListener implements AdapterView.OnItemClickListener {
    final CarInfoSelectName activity;

    CarNameItemClickListener(CarInfoSelectName activity) {
	this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
		String.valueOf(((MyCarModel) activity.filteredCars.get(position))
				.getID());
		String name = String.valueOf(((MyCarModel) activity.filteredCars.get(position))
				.getName());
		// Reusing activity.intent overwrites the "name" extra it arrived with, and carries "va"
		// back to the caller too.
		activity.intent.putExtra("name", activity.parentName+name);
		activity.setResult(12, activity.intent);
		activity.finish();
    }
}
