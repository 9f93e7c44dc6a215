/*
 * Marks female as the chosen gender in UserInfo, clearing the male flag, and swaps the two gender
 * backgrounds to highlight female.
 */
package com.lanrono.driver.activity;

import android.view.View;

import com.example.lanrono_driver.R;

class GenderFemaleClickListener implements android.view.View.OnClickListener {
	final UserInfo activity;

	GenderFemaleClickListener(UserInfo userInfo) {
		activity = userInfo;
	}

	@Override
	public void onClick(View view) {
		activity.maleSelected = false;
		activity.femaleSelected = true;
		activity.manText.setBackgroundResource(R.drawable.mangray);
		activity.womenText.setBackgroundResource(R.drawable.women);
	}
}
