package com.lanrono.driver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanrono.driver.Entity.Company;

class SelectCompanyItemClickListener implements AdapterView.OnItemClickListener {
	final SelectCompanyObserver parent;

	SelectCompanyItemClickListener(SelectCompanyObserver parent) {
		this.parent = parent;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int which,
			long id) {
		Intent intent = new Intent();
		// Returns both the display name and the ID with RESULT_OK (-1). The index must match the
		// adapter's order.
		intent.putExtra("name", ((Company) parent.activity.companies.get(which))
				.getCompany());
		intent.putExtra("id", ((Company) parent.activity.companies.get(which)).getID());
		parent.activity.setResult(-1, intent);
		parent.activity.finish();
	}
}
