/*
 * When the directory popup closes, sets the PhotoListActivity window alpha back to 1.0, undoing
 * the 0.3 dimming PopupShowClickListener applies on opening.
 */
package com.lanrono.driver.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	final PhotoListActivity activity;

	PopupDismissListener(PhotoListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams lp = this.activity.getWindow()
				.getAttributes();
		lp.alpha = 1.0f;
		this.activity.getWindow().setAttributes(lp);

	}

}
