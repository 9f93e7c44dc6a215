/*
 * Shows a full-window dialog with an agree button and a skip button. Agree opens the rule screen
 * and closes the dialog; skip only closes it. The context must be an Activity, because the
 * constructor casts it to become the owner.
 */
package com.lanrono.driver.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.lanrono.driver.app.AppConfig;
import com.lanrono.driver.util.PreferenceUtils;
import com.example.lanrono_driver.R;

public class PenaltyDialog extends Dialog {

	private View contentView;
	Context context;
	private Button skipButton;
	private Button agreeButton;

	public PenaltyDialog(Context context, int theme) {
		super(context, theme);
		setOwnerActivity((Activity) context);
		this.context = context;
		// Records the shown flag as soon as the dialog is constructed, before show is called and
		// whichever button the user presses.
		PreferenceUtils.putBoolean(context, AppConfig.penaltKey, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		contentView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.driverpenalty, null);

		// MATCH_PARENT in both directions makes the layout fill the dialog's window.
		setContentView(contentView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		skipButton= (Button) this
				.findViewById(R.id.drivtepenalty_skip_new_btn);

		agreeButton = (Button) this
				.findViewById(R.id.drivtepenalty_agreement_new_btn);

		agreeButton.setOnClickListener(new PenaltyRuleClickListener(this));

		skipButton.setOnClickListener(new PenaltyDismissClickListener(this));

	}

}
