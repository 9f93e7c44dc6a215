package com.lanrono.driver.activity;

import android.os.Message;

/**
 * Waits one second, then posts a single message to countdownHandler with arg1 set to 3.
 */
class LicenseDelayThread extends Thread {
	final RegisterLicenseInfo activity;

	LicenseDelayThread(RegisterLicenseInfo activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			sleep(1000);
			Message msg = new Message();
			msg.arg1 = 3;
			activity.countdownHandler.sendMessage(msg);
		} catch (InterruptedException e) {
			// An interrupt skips the message entirely.
			e.printStackTrace();
		}
		super.run();
	}
}
