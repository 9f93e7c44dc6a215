/*
 * Shows the activity's companies list in a list view, with one company_item row per entry showing
 * the company name. It reads activity.companies on every call instead of keeping a copy, so the
 * count, items and rows always reflect whatever list the activity holds at that moment.
 */
package com.lanrono.driver.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrono.driver.Entity.Company;
import com.example.lanrono_driver.R;

class SelectCompanyAdapter extends BaseAdapter {
	final SelectCompany activity;

	SelectCompanyAdapter(SelectCompany activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.companies.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.companies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when the list view passes one, and inflates a new row only when
		// there is none.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.company_item, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.company_name);
		tv.setText(((Company) activity.companies.get(position)).getCompany());
		return convertView;
	}
}
