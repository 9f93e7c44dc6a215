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
		if (mode.getSuccess()) {
			String msg = mode.getMsg();
			AppContextDelegate.showToast(this.info.context, msg);
			Intent intent = new Intent();
			this.info.setResult(0, intent);
			this.info.finish();
		}
	}

	@Override
	public void onstart() {
	}
}
