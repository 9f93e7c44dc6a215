package com.lanrono.driver.activity;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterPasswordFirstWatcher implements TextWatcher {
	final RegisterPassword activity;

	/**
	 * Trimmed length captured before the latest edit. It is the cut point when reverting.
	 */
	int previousLength = 0;

	RegisterPasswordFirstWatcher(RegisterPassword activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String password = activity.passwordEditText.getEditableText().toString();
		// Revert to the previous text when a disallowed character was entered
		if (activity.hasInvalidChars(password)) {
			activity.passwordEditText.setText(password.substring(0, previousLength));
			// setText resets the cursor, so it is moved back to the end of the restored text.
			activity.passwordEditText.setSelection(activity.passwordEditText.getEditableText()
					.toString().trim().length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		previousLength = activity.passwordEditText.getEditableText().toString().trim()
				.length();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
