package com.lanrono.driver.activity;

import android.os.Message;

/**
 * Sends a tick to countdownHandler every second while countdown stays above 1.
 */
class LicenseCountdownThread extends Thread {
	final RegisterLicenseInfo activity;

	LicenseCountdownThread(RegisterLicenseInfo activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Nothing here decrements countdown. The loop ends only once another thread lowers it to 1
		// or below.
		activity.countdown = 4;
		// Ticks once a second until the handler has counted down
		while (activity.countdown > 1) {
			try {
				sleep(1000);
				Message message = new Message();
				// arg1 1 marks a tick.
				message.arg1 = 1;
				activity.countdownHandler.sendMessage(message);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		super.run();
	};
}
