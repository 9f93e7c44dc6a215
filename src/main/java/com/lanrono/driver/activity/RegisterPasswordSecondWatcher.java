/*
 * Guards the repeat password field. beforeTextChanged saves its text. If the edited text then
 * contains characters that hasInvalidChars rejects, onTextChanged puts the saved text back and
 * moves the cursor to the end of its trimmed length.
 */
package com.lanrono.driver.activity;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterPasswordSecondWatcher implements TextWatcher {
	final RegisterPassword activity;

	String previousText = "";

	RegisterPasswordSecondWatcher(RegisterPassword activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String password2 = activity.passwordAgainEditText.getEditableText().toString();
		if (activity.hasInvalidChars(password2)) {
			activity.passwordAgainEditText.setText(previousText);
			// The cursor goes to the end: for example, position 6 after a six-character entry is
			// restored.
			activity.passwordAgainEditText.setSelection(activity.passwordAgainEditText
					.getEditableText().toString().trim().length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Captured before each edit so that a revert can restore it.
		previousText = activity.passwordAgainEditText.getEditableText().toString();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
