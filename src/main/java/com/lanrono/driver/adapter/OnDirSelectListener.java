/*
 * Callback that receives the album a user picks in PhotoDirPopup.
 */
package com.lanrono.driver.adapter;

import com.lanrono.driver.bean.PhotoAibum;

public interface OnDirSelectListener {
	public void onDirSelected(PhotoAibum am);
}
