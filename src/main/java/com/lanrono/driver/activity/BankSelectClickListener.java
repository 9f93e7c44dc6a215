/*
 * Click listener that opens BankInfoSelect from RegisterAccountInfo and waits for its result.
 */
package com.lanrono.driver.activity;

import android.content.Intent;
import android.view.View;

import com.lanrono.driver.carinfo.BankInfoSelect;

class BankSelectClickListener implements View.OnClickListener {

	final RegisterAccountInfo info;

	BankSelectClickListener(RegisterAccountInfo info) {
		super();
		this.info = info;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.info.context, BankInfoSelect.class);

		// The chosen bank returns to RegisterAccountInfo through onActivityResult with request
		// code 0.
		this.info.startActivityForResult(intent, 0);
	}
	
}
