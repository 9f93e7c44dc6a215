/*
 * Sends each click straight to the activity's submitNewPassword, with no checks of its own.
 */
package com.lanrono.driver.activity;

import android.view.View;

class SetNewPasswordClickListener implements View.OnClickListener {
	final SetNewPassword activity;

	SetNewPasswordClickListener(SetNewPassword activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitNewPassword();
	}
}
