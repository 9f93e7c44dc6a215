/*
 * Dismisses the owner's popupDialog on click, so that field must already hold a dialog when the
 * click arrives.
 */
package com.lanrono.driver.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final GetCaseSuccess owner;

	DismissDialogClickListener(GetCaseSuccess getCaseSuccess) {
		owner = getCaseSuccess;
	}


	@Override
	public void onClick(View v) {
		owner.popupDialog.dismiss();
	}

}
