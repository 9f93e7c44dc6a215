/*
 * Re-runs RegisterCarInfo.checkInput on every edit of the field it is attached to, so the next
 * button follows the text as it is typed.
 */
package com.lanrono.driver.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the car style field of RegisterCarInfo and updates its next button.
 */
class CarStyleWatcher implements TextWatcher {
	final RegisterCarInfo activity;

	CarStyleWatcher(RegisterCarInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs while the change is applied; s already holds the new content.
		activity.checkInput();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
