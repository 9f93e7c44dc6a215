/*
 * Keeps a plate-number field upper-case for either GetCarCard or RegisterCarInfo. Exactly one of
 * activity and info is set. afterTextChanged posts a runnable that writes the upper-cased text
 * back, and that write fires this watcher again with text that no longer differs.
 */
package com.lanrono.driver.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Upper-cases the typed plate number: a text with lower-case letters is replaced by its
 * upper-case form through a posted GetCarCardUpperCaseRunnable.
 */
class CarNumWatcher implements TextWatcher {
	/**
	 * Null when built for RegisterCarInfo. The runnable chosen at post time depends on info, not
	 * on this field.
	 */
	final GetCarCard activity;
	final RegisterCarInfo info;

	CarNumWatcher(GetCarCard activity) {
		this.activity = activity;
		this.info = null;
	}

	/**
	 * On RegisterCarInfo the upper-casing goes through RegisterCarInfoUpperCaseRunnable, and every change
	 * rechecks the next button.
	 */
	CarNumWatcher(RegisterCarInfo info) {
		this.activity = null;
		this.info = info;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		// The runnable's own setText comes back here already upper-case, so it stops there.
		if (!text.equals(text.toUpperCase())) {
			// new Handler() binds to the calling thread's looper, so the replacement runs later on
			// the same thread, after this callback has returned.
			new Handler().post(info == null ? new GetCarCardUpperCaseRunnable(this, text)
					: new RegisterCarInfoUpperCaseRunnable(this, text));
		}
		if (info != null) {
			info.checkInput();
		}
	}
}
