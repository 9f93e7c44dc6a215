/*
 * Negative-button handler for DatePickerDialogHelper's dialog; its onClick does nothing, so
 * pressing it only triggers the dialog's usual dismissal.
 */
package com.lanrono.driver.adapter;

import android.content.DialogInterface;

class DatePickerCancelListener implements DialogInterface.OnClickListener {

	final DatePickerDialogHelper helper;

	DatePickerCancelListener(DatePickerDialogHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
