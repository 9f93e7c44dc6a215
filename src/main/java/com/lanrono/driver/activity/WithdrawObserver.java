/*
 * Handles a withdrawal request. onstart disables owner.sureButton and shows a spinner, and each
 * result callback hides the spinner and re-enables the button. A JSON reply is parsed into
 * ReturnMode: on success GetMoneySuccess opens and the withdraw screen finishes, otherwise the
 * server's msg is shown. A failure shows the failure text as given.
 */
package com.lanrono.driver.activity;

import android.content.Intent;

import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.net.NetManager.JSONObserver;
import com.lanrono.driver.util.AppContextDelegate;

import org.json.JSONObject;

class WithdrawObserver implements JSONObserver {
	final GetMoney owner;

	WithdrawObserver(GetMoney getMoney) {
		owner = getMoney;
	}


	@Override
	public void failure(String result) {
		owner.sureButton.setEnabled(true);
		owner.dismissLoading();
		AppContextDelegate.showMessage(owner.context, result);
	}

	@Override
	public void onstart() {
		// Keeping the button disabled until a result callback runs blocks a second submission
		// while the request is in flight.
		owner.sureButton.setEnabled(false);
		owner.showLoading(owner.context,"正在提交");
	}

	@Override
	public void success(String result) {
		owner.sureButton.setEnabled(true);
		owner.dismissLoading();
	}

	@Override
	public void success(JSONObject result) {
		owner.dismissLoading();
		// The spinner is hidden before parsing, and the button is re-enabled before the branch, so
		// both hold whichever way the reply goes.
		ReturnMode info = MessageBuilder.parseObject(result.toString(),
				ReturnMode.class);
		owner.sureButton.setEnabled(true);
		if (info.getSuccess()) {
			Intent intent = new Intent();
			intent.setClass(owner.context, GetMoneySuccess.class);
			owner.startActivity(intent);
			owner.finish();
		} else {
			AppContextDelegate.showMessage(owner.getApplicationContext(),
					info.getMsg());
		}
	}
	
}
