/*
 * Dialog button handler that only dismisses the dialog; the owner reference is stored but not
 * read.
 */
package com.lanrono.driver.activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final GetCaseSuccess owner;

	DismissClickListener(GetCaseSuccess getCaseSuccess) {
		owner = getCaseSuccess;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
