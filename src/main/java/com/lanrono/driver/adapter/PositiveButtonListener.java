/*
 * Turns a view click on the positive button into a call to the builder's DialogInterface listener
 * with BUTTON_POSITIVE and the CustomDialog; it does not dismiss the dialog itself.
 */
package com.lanrono.driver.adapter;

import android.content.DialogInterface;
import android.view.View;

class PositiveButtonListener implements android.view.View.OnClickListener {
	
	final DialogBuilder builder;
	private final CustomDialog dialog;
	
	PositiveButtonListener(DialogBuilder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		
	}

}
