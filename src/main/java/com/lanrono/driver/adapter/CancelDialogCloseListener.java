/*
 * Click listener for a close control of CancelDialog that cancels the dialog it was built with.
 */
package com.lanrono.driver.adapter;

import android.view.View;

/**
 * Closes the dialog without notifying handler.
 */
class CancelDialogCloseListener implements View.OnClickListener {

	private final CancelDialog dialog;

	CancelDialogCloseListener(CancelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		// cancel rather than dismiss, so any cancel listener on the dialog still runs.
		dialog.cancel();
	}


}
