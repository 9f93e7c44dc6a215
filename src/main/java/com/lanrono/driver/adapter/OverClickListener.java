/*
 * Click handler for an order's over icon. It shows the loading state with message 120, records the
 * row index and posts the current coordinates. OverResponseObserver then sends the order's arrival
 * request.
 */
package com.lanrono.driver.adapter;

import android.view.View;

import com.lanrono.driver.Entity.Order;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.util.ApiRequestParams;

class OverClickListener implements View.OnClickListener
{
	final OrderAdapter adapter;
	private final int position;
	private final Order order;
	OverClickListener(OrderAdapter adapter,int posi,Order o)
	{
		this.adapter=adapter;
		this.position=posi;
		this.order=o;
	}
	
	@Override
	public void onClick(View v) {
		this.adapter.handler.sendEmptyMessage(120);
		// This must be set before the request goes out, because RemoveOrderObserver reads it when
		// the second request succeeds.
		this.adapter.removePosition = position;
		ApiRequestParams params=new ApiRequestParams();
		String posturl = RequestBuilder.buildLocationRequest(AppContext.longitude, AppContext.latitude);
		params.postRequest(this.adapter.context, "updatecoordinate", posturl,new OverResponseObserver(this,order));
	}
	

}
