/*
 * Runs one tick of the SMS code countdown per message. It decrements countdownSeconds and shows
 * the seconds left on the code button. At zero or below it enables the button again and restores
 * its label.
 */
package com.lanrono.driver.activity;

import android.os.Handler;
import android.os.Message;

class RegisterMainCountdownHandler extends Handler {
	final RegisterMain activity;

	RegisterMainCountdownHandler(RegisterMain activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.countdownSeconds--;
		activity.getCodeButton.setText("(" + activity.countdownSeconds + ")秒");
		if (activity.countdownSeconds <= 0
				) {
			activity.getCodeButton.setEnabled(true);
			activity.getCodeButton.setText("获取验证码");
		}
	}
}
