/*
 * Opens UserAgreement with the extra type set to 1 on each click. The policy listener opens the
 * same screen with type 0.
 */
package com.lanrono.driver.activity;

import android.content.Intent;
import android.view.View;

class RegisterMainAgreementClickListener implements View.OnClickListener {
	final RegisterMain activity;

	RegisterMainAgreementClickListener(RegisterMain activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.context, UserAgreement.class);
		intent.putExtra("type", 1);
		activity.startActivity(intent);
	}
}
