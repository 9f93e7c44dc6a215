/*
 * Sends the phone number and SMS code from a StatusView to "validsms" and drives the view through
 * the request. onstart shows a progress state and every completion callback hides it. Only a JSON
 * reply whose ReturnMode reports success opens the new-password screen; a failed reply shows the
 * server message instead.
 */
package com.lanrono.driver.presenter;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.net.NetManager.JSONObserver;
import com.lanrono.driver.util.ApiRequestParams;
import com.lanrono.driver.view.StatusView;

import org.json.JSONObject;

public class SmsValidatePresenter implements JSONObserver {
	private StatusView view;
	

	public SmsValidatePresenter(StatusView view) {
		this.view = view;
	}

	public void requestSmsValidation() {
		
	    String mobile = view.getPhone();
	    String code = view.getSmsCode();

	    ApiRequestParams params=new ApiRequestParams();
	    String  rpParams=RequestBuilder.buildCodeRequest(mobile, code);
	    params.postRequest(AppContext.appContext, "validsms", rpParams,this);
	}

	@Override
	public void success(JSONObject json) {
		view.showState(false, "");
		ReturnMode mode=MessageBuilder.parseObject(json.toString(), ReturnMode.class);
		
		if (mode.getSuccess()) {
			view.openNewPassword();
		} else {
			view.setMessage2(mode.getMsg());
		}
			
		
	}

	@Override
	public void success(String result) {
		// A plain-string reply only hides the progress state.
		view.showState(false, "");
	}

	@Override
	public void onstart() {
		view.showState(true, "正在验证");
		
	}


	@Override
	public void failure(String error) {
		view.showState(false, "");
	}

	
}
