/*
 * Click listener that closes the AdPopupWindow it was given.
 */
package com.lanrono.driver.adapter;

import android.view.View;

class DismissClickListener implements View.OnClickListener
{
	final  AdPopupWindow dialog;
	DismissClickListener(AdPopupWindow dia)
	{
		this.dialog=dia;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
