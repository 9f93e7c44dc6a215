package com.lanrono.driver.activity;

import android.view.View;

/**
 * Forwards taps on the submit button to the activity, with no checks of its own.
 */
class SubmitClickListener2 implements android.view.View.OnClickListener {
	final UserAuthentication activity;

	SubmitClickListener2(UserAuthentication userauthentication) {
		activity = userauthentication;
	}

	@Override
	public void onClick(View view) {
		activity.submit();
	}
}
