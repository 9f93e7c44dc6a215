package com.lanrono.driver.activity;

import android.app.ProgressDialog;

import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.net.NetManager.JSONObserver;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.util.AppContextDelegate;

import org.json.JSONObject;

/**
 * Tracks an idea submission. onstart creates a ProgressDialog, shows it and stores it on the Idea
 * page. A failure or a JSON reply cancels it if it is showing. A successful reply finishes the
 * page; otherwise the server message is shown.
 */
class IdeaSubmitObserver implements JSONObserver {

	final Idea idea;

	IdeaSubmitObserver(Idea idea) {
		this.idea = idea;
	}

	@Override
	public void failure(String msg) {
		if (idea.progressDialog != null && idea.progressDialog.isShowing()) {
			idea.progressDialog.cancel();
		}
		AppContextDelegate.showMessage(idea.context, msg);
	}

	@Override
	public void onstart() {
		idea.progressDialog = new ProgressDialog(idea.context);
		idea.progressDialog.show();
	}

	@Override
	public void success(String result) {
	}

	@Override
	public void success(JSONObject result) {
		// The dialog is cancelled before parsing, so it closes even if parsing throws.
		if (idea.progressDialog != null && idea.progressDialog.isShowing()) {
			idea.progressDialog.cancel();
		}
		ReturnMode returnMode = MessageBuilder.parseObject(result.toString(),
				ReturnMode.class);
		if (returnMode.getSuccess()) {
			idea.finish();
		} else {
			// An unsuccessful reply keeps the page open so the user can resubmit.
			AppContextDelegate.showMessage(idea.getApplicationContext(),
					returnMode.getMsg());
		}
	}
}
