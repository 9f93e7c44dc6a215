/*
 * Keeps RegisterMain's smsCode in step with the code field and updates the next button on each
 * change. The button turns red and is enabled only when the trimmed code is non-empty and
 * phoneNumber has exactly 11 characters. Otherwise it turns gray and is disabled.
 */
package com.lanrono.driver.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.lanrono_driver.R;

class RegisterMainCodeWatcher implements TextWatcher {
	final RegisterMain activity;

	RegisterMainCodeWatcher(RegisterMain activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.smsCode = s.toString().trim();
		if (activity.smsCode.length() > 0
				&& activity.phoneNumber.length() == 11) {
			activity.nextButton.setBackgroundResource(R.drawable.red_button);
			activity.nextButton.setEnabled(true);
		} else {
			activity.nextButton.setBackgroundResource(R.color.gray);
			activity.nextButton.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
