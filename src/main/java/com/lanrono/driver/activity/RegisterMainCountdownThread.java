/*
 * Posts a message to countdownHandler every second while countdownSeconds is above zero. Only the
 * handler decrements the counter, and that is what ends the loop.
 */
package com.lanrono.driver.activity;

class RegisterMainCountdownThread extends Thread {
	final RegisterMain activity;

	RegisterMainCountdownThread(RegisterMain activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.countdownSeconds > 0) {
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			activity.countdownHandler.sendMessage(activity.countdownHandler.obtainMessage());
		}
	}
}
