/*
 * Reports a car-authentication submission on MyCar. onstart shows a loading dialog, and every
 * outcome dismisses it and shows a toast. A JSON reply decides the form state: on failure the form
 * stays editable, with the submit button visible and a failed state text. On success the form is
 * locked, the button hidden and the state shown as under review.
 */
package com.lanrono.driver.activity;

import android.view.View;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.net.NetManager.JSONObserver;
import com.lanrono.driver.connect.MessageBuilder;
import com.example.lanrono_driver.R;

import org.json.JSONObject;

class CarAuthObserver implements JSONObserver {

	final MyCar myCar;

	CarAuthObserver(MyCar myCar) {
		this.myCar = myCar;
	}

	@Override
	public void failure(String msg) {
		myCar.dismissLoading();
		AppContext.showToast(myCar.context, msg);
	}

	@Override
	public void onstart() {
		myCar.showLoading(myCar.context, "正在提交");
	}

	@Override
	public void success(String result) {
		AppContext.showToast(myCar.context, "提交失败");
		myCar.dismissLoading();
	}

	@Override
	public void success(JSONObject result) {
		myCar.dismissLoading();
		ReturnMode returnMode = MessageBuilder.parseObject(result.toString(),
				ReturnMode.class);
		myCar.setEditable( !returnMode.getSuccess());
		AppContext.showToast(myCar.context, returnMode.getMsg());
		myCar.submitButton.setVisibility( returnMode.getSuccess() ? View.GONE
				: View.VISIBLE);
		myCar.authStateText.setText(returnMode.getSuccess() ? "认证成功" : "认证失败");
		// On success, the state text set just above is overwritten with the under-review text and
		// image.
		if (returnMode.getSuccess()) {
			myCar.setEditable(false);
			myCar.authStateText.setText("快速审核中");
			myCar.authStateImage.setBackgroundDrawable(myCar.getResources().getDrawable(R.drawable.authentication_auditing));
			myCar.submitButton.setVisibility(View.GONE);
			
		}
	}
}
