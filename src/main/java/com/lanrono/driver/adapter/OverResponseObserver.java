/*
 * Second step of finishing an order: after the coordinate update succeeds, it posts the order's ID
 * to "orderdaomudidi". The adapter's RemoveOrderObserver handles that response, and onstart and
 * the String result are ignored.
 */
package com.lanrono.driver.adapter;

import com.lanrono.driver.Entity.Order;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.net.NetManager;
import com.lanrono.driver.util.ApiRequestParams;

import org.json.JSONObject;

class OverResponseObserver implements NetManager.JSONObserver
{
	final OverClickListener listener;
	private final Order order;
	
	OverResponseObserver(OverClickListener l,Order o)
	{
		this.listener=l;
		this.order=o;
	}
	
	@Override
	public void onstart() {
		
	}

	@Override
	public void success(JSONObject json) {
		ApiRequestParams params=new ApiRequestParams();
		// The order was captured at bind time, so the ID sent is the tapped row's even if the list
		// changed in the meantime.
		String posturl = RequestBuilder.buildOrderRequest(order.getID());
		params.postRequest(this.listener.adapter.context, "orderdaomudidi",posturl,this.listener.adapter.removeObserver);
	}

	@Override
	public void success(String result) {
	}

	/**
	 * A failure removes nothing; 130 closes the loading shown on 120.
	 */
	@Override
	public void failure(String messages) {
		AppContext.showToast(this.listener.adapter.context, messages);
		this.listener.adapter.handler.sendEmptyMessage(130);
	}

}
