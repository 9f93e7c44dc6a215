/*
 * Closes the clicked dialog when its negative button is pressed, and does nothing else.
 */
package com.lanrono.driver.activity;

import android.content.DialogInterface;

class ServiceDismissDialogListener implements DialogInterface.OnClickListener {
	final RegisterMainServiceDialogClickListener listener;

	ServiceDismissDialogListener(RegisterMainServiceDialogClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
