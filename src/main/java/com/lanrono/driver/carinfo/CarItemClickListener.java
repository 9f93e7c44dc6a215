/*
 * Handles a tap on a top-level car row by opening CarInfoSelectName with the row's ID as "va" and
 * its name as "name". The request code is 12, and the final choice comes back through
 * CarInfoSelect.onActivityResult.
 */
package com.lanrono.driver.carinfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanrono.driver.bean.MyCarModel;

class CarItemClickListener implements AdapterView.OnItemClickListener {
    final CarInfoSelect activity;

    CarItemClickListener(CarInfoSelect activity) {
	this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
	Intent intent = new Intent(activity.context, CarInfoSelectName.class);

	// position indexes filteredCars, so after filtering it still resolves to the row that was
	// tapped.
	String parentId = String.valueOf(((MyCarModel) activity.filteredCars.get(position))
		.getID());
	String name = String.valueOf(((MyCarModel) activity.filteredCars.get(position))
		.getName());
	intent.putExtra("va", parentId);
	intent.putExtra("name", name);

	activity.startActivityForResult(intent, 12);
    }
}
