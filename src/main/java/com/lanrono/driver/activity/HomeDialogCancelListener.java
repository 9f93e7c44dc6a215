/*
 * Click listener that HomePageOne hands to a dialog's view so that a tap closes the dialog.
 */
package com.lanrono.driver.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Cancels the dialog given at construction; the clicked view is ignored.
 */
class HomeDialogCancelListener implements View.OnClickListener {

	final HomePageOne homePage;
	private final Dialog dialog;

	HomeDialogCancelListener(HomePageOne homePageOne, Dialog dialog) {
		homePage = homePageOne;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// cancel, unlike dismiss, also fires any OnCancelListener set on the dialog.
		dialog.cancel();
	}
}
