/*
 * Confirm button handler that sends an empty message with code 200 to the CancelDialog's handler,
 * then cancels the dialog.
 */
package com.lanrono.driver.adapter;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

	private final CancelDialog dialog;

	ConfirmClickListener(CancelDialog dialog) {

		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.handler.sendEmptyMessage(200);
		dialog.cancel();

	}

}
