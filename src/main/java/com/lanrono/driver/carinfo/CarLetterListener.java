/*
 * Scrolls the car list to the first row under the touched side-bar letter, using only its first
 * character; -1 from the adapter means no such section, and the list stays put.
 */
package com.lanrono.driver.carinfo;

class CarLetterListener implements OnTouchingLetterChangedListener {
    final CarInfoSelect activity;

    CarLetterListener(CarInfoSelect activity) {
	this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
	// 该字母首次出现的位置
	int position = activity.adapter.getPositionForSection(s.charAt(0));
	if (position != -1) {
	 activity.listView.setSelection(position);
	}
    }
}
