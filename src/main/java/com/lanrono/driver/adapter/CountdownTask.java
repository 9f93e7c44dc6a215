/*
 * Timer task run each second on the Timer's own thread; it never touches views itself but posts a
 * tick or a finish runnable to the dialog's handler.
 */
package com.lanrono.driver.adapter;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	final OrderDialog dialog;

	CountdownTask(OrderDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		if (dialog.countdown >= 0) {// 继续倒计时
			if (dialog.isShowing()) {
				dialog.handler.postDelayed(new CountdownTickRunnable(this), 0);
			} else {
				// Stops ticking once the dialog has been closed some other way, without running
				// the finish reset.
				this.cancel();
			}
		} else {// 倒计时结束
			dialog.handler.postDelayed(new CountdownFinishRunnable(this), 0);
		}
	}
}
