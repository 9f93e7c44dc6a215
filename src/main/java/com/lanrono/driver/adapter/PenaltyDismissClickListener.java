/*
 * Skip-button handler: it only dismisses its dialog.
 */
package com.lanrono.driver.adapter;

import android.view.View;

class PenaltyDismissClickListener implements View.OnClickListener {
	final PenaltyDialog dialog;

	PenaltyDismissClickListener(PenaltyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
