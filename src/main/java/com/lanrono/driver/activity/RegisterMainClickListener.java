package com.lanrono.driver.activity;

import android.view.View;

class RegisterMainClickListener implements View.OnClickListener {
	final RegisterMain activity;

	RegisterMainClickListener(RegisterMain activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Asks for the SMS code; the countdown starts in refresh() once the server accepts.
		activity.requestSmsCode();
	}
}
