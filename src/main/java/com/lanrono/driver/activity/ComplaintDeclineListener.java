/*
 * Dialog button handler for GetCaseSuccess. The which value is ignored, so any button it is bound
 * to leaves the screen.
 */
package com.lanrono.driver.activity;

import android.content.DialogInterface;

class ComplaintDeclineListener implements DialogInterface.OnClickListener {
	final GetCaseSuccess owner;

	ComplaintDeclineListener(GetCaseSuccess getCaseSuccess) {
		owner = getCaseSuccess;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Finishes the owning screen, then dismisses the dialog.
		owner.finish();
		dialog.dismiss();
	}
	
}
