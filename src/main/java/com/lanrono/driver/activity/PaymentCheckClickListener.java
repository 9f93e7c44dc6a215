/*
 * Click listener that sends an ispayment request asking whether the order in Paying.pendingResult
 * is paid; the reply goes to Paying.statusObserver.
 */
package com.lanrono.driver.activity;

import android.view.View;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.net.NetManager;
import com.lanrono.driver.util.ApiRequestParams;

class PaymentCheckClickListener implements View.OnClickListener {

	final Paying paying;

	PaymentCheckClickListener(Paying paying) {
		this.paying = paying;
	}

	@Override
	public void onClick(View view) {
		NetManager mManager = new NetManager();
		ApiRequestParams params = new ApiRequestParams();
		// pendingResult must already be set by a payment string reply, or getOrder is called on
		// null.
		String strParam = RequestBuilder.buildOrderNumberRequest(AppContext.getUserKey(),
				Paying.pendingResult.getOrder(), AppContext.getDriverId(),
				1);
		params.sendRequest(this.paying.context, "ispayment", strParam, this.paying.statusObserver);
	}
}
