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
	public void onItemClick(AdapterView<?> adapterView, View view, int which,
			long id) {
		Intent intent = new Intent();
		// Returns both the display name and the ID with RESULT_OK (-1). The index must match the
		// adapter's order.
		intent.putExtra("name", ((Company) observer.activity.companies.get(which))
				.getCompany());
		intent.putExtra("id", ((Company) observer.activity.companies.get(which)).getID());
		observer.activity.setResult(-1, intent);
		observer.activity.finish();
	}
}
