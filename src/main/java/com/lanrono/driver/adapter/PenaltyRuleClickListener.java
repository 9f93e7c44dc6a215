/*
 * Agree-button handler: starts DriverInfoRuleItem from the dialog's context, then dismisses the
 * dialog.
 */
package com.lanrono.driver.adapter;

import android.content.Intent;
import android.view.View;

import com.lanrono.driver.activity.DriverInfoRuleItem;

class PenaltyRuleClickListener implements View.OnClickListener {
	final PenaltyDialog dialog;

	PenaltyRuleClickListener(PenaltyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(dialog.context, DriverInfoRuleItem.class);
		dialog.context.startActivity(intent);
		dialog.dismiss();
	}
}
