/*
 * Shows the current countdown value in the dialog and then lowers it by one, so 60 is displayed
 * before 59.
 */
package com.lanrono.driver.adapter;

class CountdownTickRunnable implements Runnable {
	final CountdownTask task;

	CountdownTickRunnable(CountdownTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.dialog.timerText.setText(task.dialog.countdown + "");
		task.dialog.countdown--;
	}
}
