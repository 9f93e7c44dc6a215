package com.lanrono.driver.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.lanrono_driver.R;

class AccountNumberWatcher implements TextWatcher {

	final RegisterAccountInfo info;

	AccountNumberWatcher(RegisterAccountInfo info) {
		super();
		this.info = info;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before,
			int count) {
		if (text == null || text.toString().trim().equals("")
				|| this.info.numberEdit.getText().toString().trim().equals("")
				|| !this.info.hasInput) {
			this.info.submitButton.setEnabled(false);
			this.info.submitButton.setBackgroundResource(R.color.gray);
		} else {
			this.info.submitButton.setEnabled(true);
			this.info.submitButton.setBackgroundResource(R.drawable.red_button);
		}
	}
}
