/*
 * Opens PhotoListActivity's directory popup below the bottom layout with its animation and dims
 * the window to alpha 0.3 until the popup is dismissed.
 */
package com.lanrono.driver.activity;

import android.view.View;
import android.view.WindowManager;

import com.example.lanrono_driver.R;

class PopupShowClickListener implements View.OnClickListener {

	final PhotoListActivity activity;

	PopupShowClickListener(PhotoListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// If showing fails, for example while dirPopup is still null, the error is only logged and
		// the window stays undimmed.
		try {
			this.activity.dirPopup.setAnimationStyle(R.style.anim_popup_dir);
			this.activity.dirPopup.showAsDropDown(this.activity.bottomLayout, 0, 0);
			WindowManager.LayoutParams lp = this.activity.getWindow()
					.getAttributes();
			lp.alpha = 0.3f;
			this.activity.getWindow().setAttributes(lp);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
