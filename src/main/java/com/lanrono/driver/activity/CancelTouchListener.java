/*
 * Cancels SetPrice's dialog on any touch, printing any exception the cancel throws.
 */
package com.lanrono.driver.activity;

import android.view.MotionEvent;
import android.view.View;

class CancelTouchListener implements android.view.View.OnTouchListener {
    final SetPrice price;

    CancelTouchListener(SetPrice price) {
        this.price = price;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
    	try {
    		price.dialog.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
    }
}
