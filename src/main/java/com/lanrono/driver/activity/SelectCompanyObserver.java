/*
 * Loads the company list for SelectCompany. A successful response's data is parsed into Company
 * objects and stored in activity.companies. If the result is null, empty or starts with a null
 * entry, the method returns and the list view is left unchanged. Otherwise it attaches a new
 * adapter and the item click listener, which reads companies through this observer. Errors show
 * the message.
 */
package com.lanrono.driver.activity;

import com.lanrono.driver.Entity.Company;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.net.NetManager;
import com.lanrono.driver.util.AppContextDelegate;

import org.json.JSONObject;

class SelectCompanyObserver implements NetManager.JSONObserver {
	final SelectCompany activity;

	SelectCompanyObserver(SelectCompany activity) {
		this.activity = activity;
	}

	@Override
	public void onstart() {
	}

	@Override
	public void success(String json) {
	}

	@Override
	public void success(JSONObject json) {
		ReturnMode mode = MessageBuilder.parseObject(json.toString(),
				ReturnMode.class);
		if (mode.getSuccess()) {
			activity.companies = MessageBuilder.parseArray(mode.getData()
					.toString(), Company.class);
			if (activity.companies == null || activity.companies.size() <= 0
					|| activity.companies.get(0) == null) {
				return;
			}
			SelectCompanyAdapter adapter = new SelectCompanyAdapter(
					activity);
			activity.companyList.setAdapter(adapter);
			activity.companyList
					.setOnItemClickListener(new SelectCompanyItemClickListener(
							this));
		} else {
			AppContextDelegate.showMessage(
					activity.getApplicationContext(), mode.getMsg());
		}
	}

	@Override
	public void failure(String failureMsg) {
		AppContextDelegate.showMessage(activity.context, failureMsg);
	}
}
