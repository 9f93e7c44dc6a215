package com.lanrono.driver.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.lanrono_driver.R;

/**
 * Watches the new-password field. It strips disallowed input, then updates the state of the Next
 * button.
 */
class SetNewPasswordWatcher implements TextWatcher {
	final SetNewPassword activity;

	String previousText = "";

	SetNewPasswordWatcher(SetNewPassword activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String password = activity.passwordEditText.getEditableText().toString();
		// Reverts to the previous text when a disallowed character was entered.
		if (activity.hasInvalidChars(password)) {
			activity.passwordEditText.setText(previousText);
			activity.passwordEditText.setSelection(activity.passwordEditText.getEditableText()
					.toString().trim().length());
		}
		// passwordText holds this field's trimmed text, as restored by a revert. passwordAgainText must
		// be non-null, or the length check throws.
		activity.passwordText = activity.passwordEditText.getEditableText().toString().trim();
		// Both entries need more than five characters before the button is enabled
		if (activity.passwordText.length() > 5
				&& activity.passwordAgainText.length() > 5) {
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
		previousText = activity.passwordEditText.getEditableText().toString();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
