/*
 * Handles a tap in the bank list by returning the tapped bank's name in the "bank" extra with
 * RESULT_OK and closing the screen.
 */
package com.lanrono.driver.carinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanrono.driver.bean.Banks;

class BankItemClickListener implements AdapterView.OnItemClickListener {
    final BankInfoSelect activity;

    BankItemClickListener(BankInfoSelect activity) {
	this.activity = activity;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent data = new Intent();
		// position indexes filteredBanks, which holds the adapter's current, possibly filtered,
		// items.
		data.putExtra("bank",((Banks) activity.filteredBanks.get(position)).getName());
		activity.setResult(Activity.RESULT_OK,data);
		activity.finish();
	}
}
