/*
 * Opens ModifyInformation from the GetMoney screen for a result under request code 10, so the
 * owner's result handling has to match that code to read the reply.
 */
package com.lanrono.driver.activity;

import android.content.Intent;
import android.view.View;

class ModifyInfoClickListener implements View.OnClickListener {
	final GetMoney owner;

	ModifyInfoClickListener(GetMoney getMoney) {
		owner = getMoney;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner, ModifyInformation.class);
		owner.startActivityForResult(intent, 10);
	}
	
}
