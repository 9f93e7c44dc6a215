/*
 * Click listener that opens the WeiYue activity for one order, passing the order's ID as the
 * "orderID" extra.
 */
package com.lanrono.driver.adapter;

import android.content.Intent;
import android.view.View;

import com.lanrono.driver.Entity.Order;
import com.lanrono.driver.activity.WeiYue;

class InsuranceClickListener implements View.OnClickListener
{
	final OrderAdapter adapter;
	private final Order order;
	
	InsuranceClickListener(OrderAdapter adapter,Order o)
	{
		this.adapter=adapter;
		this.order=o;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.adapter.context, WeiYue.class);
		intent.putExtra("orderID", this.order.getID());
		// Starting an activity from a Context that is not an Activity throws unless this flag is
		// set, and the adapter holds a plain Context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.adapter.context.startActivity(intent);
		
		
	}

}
