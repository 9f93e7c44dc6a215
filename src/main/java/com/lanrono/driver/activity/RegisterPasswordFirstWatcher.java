package com.lanrono.driver.activity;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterPasswordFirstWatcher implements TextWatcher {
	final RegisterPassword activity;

	/**
	 * Text captured before the latest edit. It is what a revert restores.
	 */
	String previousText = "";

	RegisterPasswordFirstWatcher(RegisterPassword activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String password = activity.passwordEditText.getEditableText().toString();
		// Revert to the previous text when a disallowed character was entered
		if (activity.hasInvalidChars(password)) {
			activity.passwordEditText.setText(previousText);
			// setText resets the cursor, so it is moved back to the end of the restored text.
			activity.passwordEditText.setSelection(activity.passwordEditText.getEditableText()
					.toString().trim().length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		previousText = activity.passwordEditText.getEditableText().toString();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
