package com.lanrono.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanrono.driver.Entity.Company;

class SelectCompanyItemClickListener implements AdapterView.OnItemClickListener {
	final SelectCompanyObserver observer;

	SelectCompanyItemClickListener(SelectCompanyObserver observer) {
		this.observer = observer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// Returns both the display name and the ID with RESULT_OK. The index must match the
		// adapter's order.
		intent.putExtra("name", ((Company) observer.activity.companies.get(position))
				.getCompany());
		intent.putExtra("id", ((Company) observer.activity.companies.get(position)).getID());
		observer.activity.setResult(Activity.RESULT_OK, intent);
		observer.activity.finish();
	}
}
