/*
 * Opens UserAgreement with the extra type set to 0 on each click. That value tells it apart from
 * the agreement link, which sends type 1.
 */
package com.lanrono.driver.activity;

import android.content.Intent;
import android.view.View;

class RegisterMainPolicyClickListener implements View.OnClickListener {
	final RegisterMain activity;

	RegisterMainPolicyClickListener(RegisterMain activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.context, UserAgreement.class);
		intent.putExtra("type", 0);
		activity.startActivity(intent);
	}
}
