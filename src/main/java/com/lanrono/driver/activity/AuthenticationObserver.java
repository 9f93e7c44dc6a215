/*
 * Handles the network callbacks of an identity authentication request from UserAuthentication,
 * with a loading dialog up while it runs. On a successful JSON reply it locks the form: the ID and
 * name fields and the card image area are disabled, the submit button is hidden, and both state
 * views switch to an under-review label and image.
 */
package com.lanrono.driver.activity;

import android.view.View;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.net.NetManager;
import com.example.lanrono_driver.R;

import org.json.JSONObject;

class AuthenticationObserver implements NetManager.JSONObserver {
	final UserAuthentication activity;

	AuthenticationObserver(UserAuthentication userAuthentication) {
		activity = userAuthentication;
	}

	@Override
	public void failure(String s) {
		// Network failures hide the dialog and toast the failure text.
		activity.dismissLoading();
		AppContext.showToast(activity.context, s);
	}

	@Override
	public void onstart() {
		activity.showLoading(activity.context, "正在认证");
	}

	@Override
	public void success(String s) {
		activity.dismissLoading();
	}

	@Override
	public void success(JSONObject result) {
		activity.dismissLoading();
		ReturnMode returnMode = MessageBuilder.parseObject(
				result.toString(), ReturnMode.class);
		// A reply with success false leaves the form editable and shows no message.
		if (returnMode.getSuccess()) {
			try {
				activity.idEdit.setEnabled(false);
				activity.nameEdit.setEnabled(false);

				activity.submitButton.setVisibility(View.GONE);

				activity.nameEdit.setEnabled(false);
				activity.idEdit.setEnabled(false);
				activity.cardImageLayout.setEnabled(false);

				activity.stateText.setText("快速审核中");
				activity.stateLabel.setText("快速审核中");
				activity.stateImage.setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.authentication_auditing));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
