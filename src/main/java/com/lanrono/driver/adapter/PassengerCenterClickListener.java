/*
 * Opens the activity class given by an item's getStart, passing its type and, when present, its
 * bundle under "bund", then plays a slide-in transition. The owner's context must be an Activity
 * for the transition cast.
 */
package com.lanrono.driver.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanrono.driver.bean.PassengetCenterMode;
import com.example.lanrono_driver.R;

class PassengerCenterClickListener implements View.OnClickListener {
	final PassengerCenterAdapter owner;
	private final PassengetCenterMode item;

	PassengerCenterClickListener(PassengerCenterAdapter owner, PassengetCenterMode item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, item.getStart());
		intent.putExtra("type", item.getType());
		// Items without a bundle start the activity with only the "type" extra.
		if (item.getBundle() != null) {
			intent.putExtra("bund", item.getBundle());
		}
		owner.context.startActivity(intent);
		((Activity) owner.context).overridePendingTransition(
				R.anim.push_right_in, R.anim.push_right_out);
	}
}
