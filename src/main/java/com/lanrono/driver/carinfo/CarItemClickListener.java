package com.lanrono.driver.carinfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanrono.driver.bean.MyCarModel;

/**
 * Opens CarInfoSelectName with the tapped row's ID as "va" and its name as "name", using request
 * code 12. The reply reaches onActivityResult, which relays it.
 */
class CarItemClickListener implements AdapterView.OnItemClickListener {
    final CarInfoSelect activity;

    CarItemClickListener(CarInfoSelect activity) {
	this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
	int postion = position;

	Intent home = new Intent(activity.context, CarInfoSelectName.class);

	String va = String.valueOf(((MyCarModel) activity.filteredCars.get(postion))
		.getID());
	String name1 = String.valueOf(((MyCarModel) activity.filteredCars.get(postion))
		.getName());
	home.putExtra("va", va);
	home.putExtra("name", name1);

	activity.startActivityForResult(home, 12);
    }
}
