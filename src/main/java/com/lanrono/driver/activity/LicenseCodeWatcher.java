/*
 * TextWatcher for RegisterLicenseInfo that asks the activity to refresh its next button on every
 * edit. NameWatcher reuses it for a second field, so both fields drive the same check.
 */
package com.lanrono.driver.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the ID number field of RegisterLicenseInfo and updates its next button.
 */
class LicenseCodeWatcher implements TextWatcher {
	final RegisterLicenseInfo activity;

	LicenseCodeWatcher(RegisterLicenseInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs once per edit while the change is applied, including a change made by setText in
		// code.
		activity.updateNextButton();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
