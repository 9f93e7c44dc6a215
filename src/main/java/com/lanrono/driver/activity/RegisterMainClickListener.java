package com.lanrono.driver.activity;

import android.view.View;

class RegisterMainClickListener implements View.OnClickListener {
	final RegisterMain activity;

	RegisterMainClickListener(RegisterMain activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Starts the code-request countdown on the owning registration screen.
		activity.startTimer();
	}
}
