/*
 * Sends each click straight to the activity's verifySmsCode, with no checks of its own.
 */
package com.lanrono.driver.activity;

import android.view.View;

class RegisterMainSubmitClickListener implements View.OnClickListener {
	final RegisterMain activity;

	RegisterMainSubmitClickListener(RegisterMain activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.verifySmsCode();
	}
}
