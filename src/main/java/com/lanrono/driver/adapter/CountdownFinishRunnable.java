/*
 * Runs on the dialog's handler once the countdown has gone below zero: it resets PushQueue to
 * NONE, closes the dialog and cancels the TimerTask so the timer stops calling it.
 */
package com.lanrono.driver.adapter;

import com.lanrono.driver.connect.PushQueue;
import com.lanrono.driver.status.DriverStatus;

class CountdownFinishRunnable implements Runnable {
	final CountdownTask task;

	CountdownFinishRunnable(CountdownTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		PushQueue.getInstance().init();
		PushQueue.getInstance().updateState(DriverStatus.NONE);
		// A failing dismiss is only printed, so the task is still cancelled below.
		try {
			task.dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		task.cancel();
	}
}
