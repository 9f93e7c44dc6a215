/*
 * Sends every click on the attached view to the activity's openCompanySelect, and passes along no
 * view data.
 */
package com.lanrono.driver.activity;

import android.view.View;

class LicenseInfoClickListener implements View.OnClickListener {
	final RegisterLicenseInfo activity;

	LicenseInfoClickListener(RegisterLicenseInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openCompanySelect();
	}
}
