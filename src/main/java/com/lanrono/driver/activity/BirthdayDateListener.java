package com.lanrono.driver.activity;

import android.widget.DatePicker;

class BirthdayDateListener implements android.app.DatePickerDialog.OnDateSetListener {
	final UserInfo activity;

	BirthdayDateListener(UserInfo userinfo) {
		activity = userinfo;
	}

	@Override
	public void onDateSet(DatePicker datepicker, int i, int j, int k) {
		activity.birthYear = i;
		// DatePicker months are zero-based, so March arrives here as 2.
		activity.birthMonth = j;
		activity.birthDay = k;
		activity.updateBirthdayText();
	}
}
