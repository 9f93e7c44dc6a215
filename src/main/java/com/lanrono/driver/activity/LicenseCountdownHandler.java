/*
 * Handler that drives RegisterLicenseInfo's countdown and moves its dialogs from checking to pass
 * to the launch intent.
 */
package com.lanrono.driver.activity;

import android.os.Handler;
import android.os.Message;

class LicenseCountdownHandler extends Handler {

	final RegisterLicenseInfo info;

	LicenseCountdownHandler(RegisterLicenseInfo info) {
		super();
		this.info = info;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Every message counts down one step, whatever it carries; for example countdown 3 becomes
		// 2 and the text shows "2".
		this.info.countdown--;
		this.info.countdownText.setText(this.info.countdown + "");
		// Reaching zero while the checking dialog is up swaps it for the pass dialog.
		if (this.info.countdown == 0
				&& this.info.checkingDialog != null
				&& this.info.checkingDialog.isShowing()) {
			this.info.checkingDialog.cancel();
			this.info.showPassDialog();
		}
		// A message with arg1 3 closes a showing pass dialog and starts launchIntent.
		if (msg.arg1 == 3) {
			if (this.info.passDialog != null && this.info.passDialog.isShowing()) {
				this.info.passDialog.cancel();
				this.info.startActivity(this.info.launchIntent);
			}
		}
	}

}
