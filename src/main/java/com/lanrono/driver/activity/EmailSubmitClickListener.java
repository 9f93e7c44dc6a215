/*
 * Checks the email typed on the WeiYue screen before submitting the insurance request.
 */
package com.lanrono.driver.activity;

import android.view.View;

import com.lanrono.driver.util.AppContextDelegate;

class EmailSubmitClickListener implements android.view.View.OnClickListener {
	final WeiYue activity;

	EmailSubmitClickListener(WeiYue weiYue) {
		activity = weiYue;
	}

	@Override
	public void onClick(View view) {
		// A blank entry shows a fill-in prompt. Otherwise nothing happens until insurance data has
		// loaded, and then an invalid address shows a format prompt.
		if (activity.emailInput.getText().toString().trim().equals("")) {
			AppContextDelegate.showToast(activity.context, "请填写邮箱信息！");
		} else {
			if (activity.loaded) {
				if (activity.isValidEmail(activity.emailInput.getText()
						.toString()))
					activity.submitInsurance();
				else
					AppContextDelegate.showToast(activity.context,
							"请输入正确的邮箱格式！");
			}
		}
	}
}
