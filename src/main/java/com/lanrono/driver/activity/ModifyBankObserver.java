package com.lanrono.driver.activity;

import android.content.Intent;

import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.net.NetManager.JSONObserver;
import com.lanrono.driver.util.AppContextDelegate;
import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/**
 * Handles the reply to a bank-account change on ModifyInformation. Only a successful JSON reply
 * has an effect: the trimmed accountEdit text is written into personInfo's bank account, the
 * server message is shown, and the page finishes with result code 0. Failures and unsuccessful
 * replies change nothing and show nothing.
 */
class ModifyBankObserver implements JSONObserver {

	final ModifyInformation information;

	ModifyBankObserver(ModifyInformation modifyInformation) {
		information = modifyInformation;
	}

	@Override
	public void failure(String msg) {
	}

	@Override
	public void onstart() {

	}

	@Override
	public void success(String msg) {

	}

	@Override
	public void success(JSONObject result) {
		ReturnMode returnMode = JSON.parseObject(result.toString(), ReturnMode.class);
		if (returnMode.getSuccess()) {

			// The edit text is read when the reply arrives, so it reflects the field at that
			// moment rather than at submission.
			information.personInfo.getBankAccount().setAccount(
					information.accountEdit.getText().toString().trim());
			AppContextDelegate.showToast(information.pageContext, returnMode.getMsg());
			Intent intent = new Intent();
			information.setResult(0, intent);
			information.finish();
		}

	}
}
