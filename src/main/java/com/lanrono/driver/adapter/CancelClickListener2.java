package com.lanrono.driver.adapter;

import android.view.View;

/**
 * Closes the dialog without notifying handler.
 */
class CancelClickListener2 implements View.OnClickListener {

	private final CancelDialog dialog;

	CancelClickListener2(CancelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {

		dialog.cancel();
	}


}
