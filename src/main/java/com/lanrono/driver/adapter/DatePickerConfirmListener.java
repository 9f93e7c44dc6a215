/*
 * Positive-button handler that writes the helper's selectedDate, the yyyy-MM-dd text kept current
 * by onDateChanged, into the TextView passed to show.
 */
package com.lanrono.driver.adapter;

import android.content.DialogInterface;
import android.widget.TextView;

class DatePickerConfirmListener implements DialogInterface.OnClickListener {

	final DatePickerDialogHelper helper;
	private final TextView textView;

	DatePickerConfirmListener(DatePickerDialogHelper helper, TextView textView) {
		this.helper = helper;
		this.textView = textView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.textView.setText(this.helper.selectedDate);
	}

}
