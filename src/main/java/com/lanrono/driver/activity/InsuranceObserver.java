/*
 * Loads insurance details for the WeiYue screen and fills its policy number, insured name, start
 * address and start time views. The loaded flag it sets gates email submission in
 * EmailSubmitClickListener. Whether the email entry area is shown depends on whether the record
 * already carries an email.
 */
package com.lanrono.driver.activity;

import android.view.View;

import com.lanrono.driver.bean.Insurance;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.net.NetManager;
import com.lanrono.driver.util.AppContextDelegate;
import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

class InsuranceObserver implements NetManager.JSONObserver {
	final WeiYue activity;

	InsuranceObserver(WeiYue weiYue) {
		activity = weiYue;
	}

	@Override
	public void failure(String s) {
		activity.dismissLoading();
		AppContextDelegate.showMessage(activity.context, s);
	}

	@Override
	public void onstart() {
		activity.showLoading(activity.context, "正在获取保险信息...");
	}

	@Override
	public void success(String s) {
		activity.dismissLoading();
	}

	@Override
	public void success(JSONObject result) {
		activity.dismissLoading();
		ReturnMode returnMode = MessageBuilder.parseObject(result.toString(), ReturnMode.class);
		// Success alone is not enough. A reply without data is handled like a failure, showing the
		// email area and the server message.
		if (returnMode.getSuccess() && returnMode.getData() != null) {
			activity.loaded = true;
			Insurance insurance = JSON.parseObject(returnMode.getData().toString(), Insurance.class);
			if (insurance != null) {
				activity.policyNumberView.setText(insurance.getInsuranseKey());
				activity.personView.setText(insurance.getName());
				activity.addressView.setText(insurance.getStartAddress());
				activity.timeView.setText(insurance.getInsuranceStartTime());
				if (insurance.getEmail() == null || insurance.getEmail().equals("")) {
					activity.emailLayout.setVisibility(View.VISIBLE);
				} else {
					// With an email already on record, the input is filled with it and disabled,
					// and noEmail is set.
					activity.noEmail = true;
					activity.emailInput.setText(insurance.getEmail());
					activity.emailInput.setEnabled(false);
				}
			}
		} else {
			activity.emailLayout.setVisibility(View.VISIBLE);
			AppContextDelegate.showToast(activity.context,
					returnMode.getMsg());
		}
	}
}
