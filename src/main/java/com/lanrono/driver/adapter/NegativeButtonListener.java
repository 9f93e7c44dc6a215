/*
 * Turns a view click on the negative button into a call to the builder's DialogInterface listener
 * with BUTTON_NEGATIVE and the CustomDialog; it does not dismiss the dialog itself.
 */
package com.lanrono.driver.adapter;

import android.content.DialogInterface;
import android.view.View;

class NegativeButtonListener implements android.view.View.OnClickListener {

	final DialogBuilder builder;
	private final CustomDialog dialog;
	
	NegativeButtonListener(DialogBuilder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		
	}

}
