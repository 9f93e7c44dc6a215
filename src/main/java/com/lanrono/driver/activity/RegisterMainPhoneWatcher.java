/*
 * Keeps RegisterMain's phoneNumber in step with the phone field and updates both buttons on each
 * change. The code button's state depends on countdownSeconds as well as the length, so typing
 * during a countdown can't enable it early. The next button follows RegisterMainCodeWatcher's
 * rule, with an added null check on smsCode because the code field may not have been edited yet.
 */
package com.lanrono.driver.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.lanrono_driver.R;

class RegisterMainPhoneWatcher implements TextWatcher {
	final RegisterMain activity;

	RegisterMainPhoneWatcher(RegisterMain activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.phoneNumber = s.toString().trim();
		// Exactly 11 characters enables the code button (unless a countdown runs) and fewer
		// disables it. Longer input leaves the button's state unchanged.
		if (activity.phoneNumber.length() == 11 && activity.countdownSeconds <= 0) {
			activity.getCodeButton.setBackgroundResource(R.drawable.red_button);
			activity.getCodeButton.setEnabled(true);
		}
		if (activity.phoneNumber.length() < 11) {
			activity.getCodeButton.setBackgroundResource(R.color.gray);
			activity.getCodeButton.setEnabled(false);
		}
		// For example, 11 digits plus an entered code enables the button, and deleting one digit
		// disables it again.
		if (activity.smsCode != null && activity.smsCode.length() > 0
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
