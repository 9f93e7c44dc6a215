/*
 * On any message, whose content is ignored, shows the confirming spinner and posts the app-wide
 * longitude and latitude to the "updatecoordinate" endpoint. The reply goes to
 * owner.responseObserver.
 */
package com.lanrono.driver.activity;

import android.os.Handler;
import android.os.Message;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.util.ApiRequestParams;

class CoordinateHandler extends Handler {
	final GetCaseSuccess owner;

	CoordinateHandler(GetCaseSuccess getCaseSuccess) {
		owner = getCaseSuccess;
	}


	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		owner.showLoading(owner.context,"正在确认订单!");		
		ApiRequestParams params = new ApiRequestParams();
		String data = RequestBuilder.buildLocationRequest(AppContext.longitude,AppContext.latitude);
		params.postRequest(owner.context,"updatecoordinate", data, owner.responseObserver);
	}

}
