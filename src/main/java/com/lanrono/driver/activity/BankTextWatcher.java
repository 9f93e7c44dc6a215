/*
 * Records in RegisterAccountInfo.bankChosen whether a bank is entered, which the other two
 * watchers read. Clearing the bank text always disables the button, and entering one enables it
 * only when the number and name fields are also non-blank.
 */
package com.lanrono.driver.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.lanrono_driver.R;

class BankTextWatcher implements TextWatcher {

	final RegisterAccountInfo info;

	BankTextWatcher(RegisterAccountInfo info) {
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
		if (text == null || text.toString().trim().equals("")) {
			this.info.bankChosen = false;
			this.info.nextButton.setEnabled(false);
			this.info.nextButton.setBackgroundResource(R.color.gray);
		} else {
			this.info.bankChosen = true;
			// If either field is blank, the button is not changed here.
			if (this.info.accountNumberEdit.getText().toString().trim() != null
					&& !this.info.accountNumberEdit.getText().toString().trim()
							.equals("")
					&& !this.info.nameEdit.getText().toString().trim()
							.equals("")) {
				this.info.nextButton.setEnabled(true);
				this.info.nextButton.setBackgroundResource(R.drawable.red_button);
			}
		}
	}

}
