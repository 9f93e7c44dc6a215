/*
 * Logs a JSON success response through AppConfig.logInfo under the "GetCaseSuccess" tag. Failures,
 * the start signal and plain string results are ignored and give the user no feedback.
 */
package com.lanrono.driver.activity;

import com.lanrono.driver.app.AppConfig;
import com.lanrono.driver.net.NetManager.JSONObserver;

import org.json.JSONObject;

class OrderLogObserver implements JSONObserver {
	final GetCaseSuccess owner;

	OrderLogObserver(GetCaseSuccess getCaseSuccess) {
		owner = getCaseSuccess;
	}


	@Override
	public void failure(String result) {}

	@Override
	public void onstart() {}

	@Override
	public void success(String result) {}

	@Override
	public void success(JSONObject result) {
		AppConfig.logInfo("GetCaseSuccess",result.toString());	
	}
	
}
