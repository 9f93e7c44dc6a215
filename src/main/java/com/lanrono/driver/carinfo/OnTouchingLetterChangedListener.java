/*
 * Callback through which a side letter bar reports the letter under the user's finger, as a
 * string.
 */
package com.lanrono.driver.carinfo;

public interface OnTouchingLetterChangedListener {

	void onTouchingLetterChanged(String s);
}
