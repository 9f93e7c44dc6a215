package com.lanrono.driver.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Applies the same revert-on-invalid-character rule as the first password field, here to the
 * confirmation field.
 */
class RegisterPasswordSecondWatcher implements TextWatcher {
	final RegisterPassword activity;

	int previousLength = 0;

	RegisterPasswordSecondWatcher(RegisterPassword activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String password2 = activity.passwordAgainEditText.getEditableText().toString();
		if (activity.hasInvalidChars(password2)) {
			activity.passwordAgainEditText.setText(password2.substring(0, previousLength));
			activity.passwordAgainEditText.setSelection(activity.passwordAgainEditText
					.getEditableText().toString().trim().length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Captured before each edit so that a revert can cut back to it.
		previousLength = activity.passwordAgainEditText.getEditableText().toString().trim()
				.length();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
