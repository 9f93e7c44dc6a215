/*
 * Handles the JSON reply to a request made from RegisterAccountInfo and closes that screen on
 * success; failures, plain string replies and the start callback do nothing, so the screen stays
 * open.
 */
package com.lanrono.driver.activity;

import android.content.Intent;

import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.net.NetManager.JSONObserver;
import com.lanrono.driver.util.AppContextDelegate;
import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

class AccountInfoObserver implements JSONObserver {

	final RegisterAccountInfo info;

	AccountInfoObserver(RegisterAccountInfo info) {
		super();
		this.info = info;
	}

	@Override
	public void failure(String errmsg) {
	}

	@Override
	public void success(String results) {
	}

	@Override
	public void success(JSONObject result) {
		ReturnMode mode = JSON.parseObject(result.toString(), ReturnMode.class);
		// Only a successful reply shows the server message and hands result code 0 with an empty
		// Intent back to the activity that started this one.
		if (mode.getSuccess()) {
			AppContextDelegate.showToast(this.info.context, mode.getMsg());
			this.info.setResult(0, new Intent());
			this.info.finish();
		}
	}

	@Override
	public void onstart() {
	}
}
