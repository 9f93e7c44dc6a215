/*
 * Copies the date picked in UserInfo's birthday dialog into its birth fields, then refreshes the
 * birthday text; the month is stored as the picker gives it, counting from zero.
 */
package com.lanrono.driver.activity;

import android.widget.DatePicker;

class BirthdayDateListener implements android.app.DatePickerDialog.OnDateSetListener {
	final UserInfo activity;

	BirthdayDateListener(UserInfo userInfo) {
		activity = userInfo;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		activity.birthYear = year;
		activity.birthMonth = month;
		activity.birthDay = dayOfMonth;
		activity.updateBirthdayText();
	}
}
