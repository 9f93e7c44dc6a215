/*
 * Deletes one entry from the adapter's checkOrders at the position captured when the listener was
 * made, refreshes the list, and hides the home page list once it is empty.
 */
package com.lanrono.driver.adapter;

import android.view.View;

import com.lanrono.driver.activity.HomePageOne;

class ItemRemoveListener implements View.OnClickListener {
	private final int position;
	final CheckOrderAdapter adapter;

	ItemRemoveListener(CheckOrderAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// A position no longer inside the list makes remove throw; that is printed, and the list
		// is still refreshed.
		try {
			adapter.checkOrders.remove(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
		if (adapter.checkOrders.size() == 0) {
			if (HomePageOne.instance != null) {
				HomePageOne.instance.homeListLayout.setVisibility(View.GONE);
			}
		}
	}
}
