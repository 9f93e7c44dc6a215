/*
 * Touch interceptor for BasePopupWindow. An ACTION_OUTSIDE event dismisses the popup and is
 * consumed, while every other event returns false so the popup handles it normally.
 */
package com.lanrono.driver.adapter;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {

	final BasePopupWindow popup;

	PopupTouchListener(BasePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			popup.dismiss();
			return true;
		}
		return false;
	}

}
