/*
 * Marks male as the chosen gender in UserInfo, clearing the female flag, and swaps the two gender
 * backgrounds to highlight male.
 */
package com.lanrono.driver.activity;

import android.view.View;

import com.example.lanrono_driver.R;

class GenderMaleClickListener implements android.view.View.OnClickListener {
	final UserInfo activity;

	GenderMaleClickListener(UserInfo userInfo) {
		activity = userInfo;
	}

	@Override
	public void onClick(View view) {
		activity.maleSelected = true;
		activity.femaleSelected = false;
		activity.manText.setBackgroundResource(R.drawable.man);
		activity.womenText.setBackgroundResource(R.drawable.womengray);
	}
}
