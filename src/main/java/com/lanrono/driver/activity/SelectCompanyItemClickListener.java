package com.lanrono.driver.activity;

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
		// Returns both the display name and the ID with RESULT_OK (-1). The index must match the
		// adapter's order.
		intent.putExtra("name", ((Company) observer.activity.companies.get(position))
				.getCompany());
		intent.putExtra("id", ((Company) observer.activity.companies.get(position)).getID());
		observer.activity.setResult(-1, intent);
		observer.activity.finish();
	}
}
