/*
 * Counts down on the owner's timeView, writing the remaining whole seconds on each tick and hiding
 * the view when time runs out.
 */
package com.lanrono.driver.activity;

import android.os.CountDownTimer;
import android.view.View;

class CountdownTimer extends CountDownTimer {
	final GetCaseSuccess owner;

	public CountdownTimer(GetCaseSuccess getCaseSuccess, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		owner = getCaseSuccess;
	}

	@Override
	public void onFinish() {
		owner.timeView.setVisibility(View.GONE);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 9999 ms remaining shows 9.
		owner.timeView.setText(millisUntilFinished / 1000 + "");
	}
	
}
