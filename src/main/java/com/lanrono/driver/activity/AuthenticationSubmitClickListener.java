/*
 * onClick calls activity.submit() whatever view was tapped, so one listener can serve several
 * views.
 */
package com.lanrono.driver.activity;

import android.view.View;

/**
 * Forwards taps on the submit button to the activity, with no checks of its own.
 */
class AuthenticationSubmitClickListener implements android.view.View.OnClickListener {
	final UserAuthentication activity;

	AuthenticationSubmitClickListener(UserAuthentication activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.submit();
	}
}
