/*
 * Handles the order dialog's cancel button: it closes the dialog, then calls PushQueue.init and
 * sets the driver back to NONE, the same reset the other exits from the dialog use.
 */
package com.lanrono.driver.adapter;

import android.view.View;

import com.lanrono.driver.connect.PushQueue;
import com.lanrono.driver.status.DriverStatus;

class CancelClickListener implements View.OnClickListener {
	final OrderDialog dialog;

	CancelClickListener(OrderDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		PushQueue.getInstance().init();
		PushQueue.getInstance().updateState(DriverStatus.NONE);
	}
}
