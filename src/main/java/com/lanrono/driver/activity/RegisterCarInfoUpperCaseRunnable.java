/*
 * Runnable posted by CarNumWatcher for RegisterCarInfo that writes the upper-cased plate into
 * carNumEdit and moves the cursor to its end.
 */
package com.lanrono.driver.activity;

class RegisterCarInfoUpperCaseRunnable implements java.lang.Runnable {

	private final String text;

	final CarNumWatcher parent;

	RegisterCarInfoUpperCaseRunnable(CarNumWatcher parent, String text) {
		super();
		this.parent = parent;
		this.text = text;
	}

	@Override
	public void run() {
		// parent.info is non-null here because CarNumWatcher picks this runnable only when info is
		// set.
		this.parent.info.carNumEdit.setText(this.text.toUpperCase());
		this.parent.info.carNumEdit.setSelection(this.text.length());
	}

}
