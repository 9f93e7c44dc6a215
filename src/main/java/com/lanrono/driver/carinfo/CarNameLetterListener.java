/*
 * Scrolls the second-step list to the first row under the touched side-bar letter; -1 from the
 * adapter leaves the list unchanged.
 */
package com.lanrono.driver.carinfo;

class CarNameLetterListener implements OnTouchingLetterChangedListener {
    final CarInfoSelectName activity;

    CarNameLetterListener(CarInfoSelectName activity) {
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
