/*
 * Handler for RegisterAccountType that switches on arg1, not what: arg1 3 closes the dialog if it
 * exists and is showing, and other values are ignored.
 */
package com.lanrono.driver.activity;

import android.os.Handler;
import android.os.Message;

class RegisterTypeHandler extends Handler {

	final RegisterAccountType type;

	RegisterTypeHandler(RegisterAccountType type) {
		super();
		this.type = type;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 3:
			if (this.type.dialog != null && this.type.dialog.isShowing())
				this.type.dialog.cancel();
			break;
		default:
			break;
		}
	}
}
