/*
 * Sends clicks on the Paying result buttons by view id. One asks again for a payment string for
 * the pending order, one opens the Idea screen and closes Paying, and the two home buttons just
 * close Paying.
 */
package com.lanrono.driver.activity;

import android.content.Intent;
import android.view.View;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.net.NetManager;
import com.lanrono.driver.util.ApiRequestParams;
import com.example.lanrono_driver.R;

class PayingClickListener implements View.OnClickListener {
	final Paying paying;

	PayingClickListener(Paying paying) {
		super();
		this.paying = paying;
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.aply_again:
			NetManager mManager = new NetManager();
			ApiRequestParams params = new ApiRequestParams();
			String strParam;
			// Reads the order from the static Paying.pendingResult, which an earlier payment
			// string reply must have set; the reply goes to paying.queryObserver.
			strParam = RequestBuilder.buildOrderNumberQuery(AppContext.getUserKey(),
					AppContext.getDriverId(), Paying.pendingResult.getOrder());
			params.sendRequest(this.paying.context, "paystringagain", strParam, this.paying.queryObserver);
			break;
		case R.id.pay_yijian:
			intent = new Intent(this.paying.context, Idea.class);
			this.paying.startActivity(intent);
			this.paying.finish();
			break;
		case R.id.pay_main:
			this.paying.finish();

			break;
		case R.id.pay_errmain:
			this.paying.finish();
			break;
		default:
			return;
		}
	}

}
