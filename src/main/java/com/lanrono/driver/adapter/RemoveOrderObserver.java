/*
 * Last step of finishing an order. On success it removes the row at removePosition, recomputes
 * lastDate from the new first order, refreshes the list and sends 130 to close the loading state.
 * On failure it shows the message and still sends 130.
 */
package com.lanrono.driver.adapter;

import com.lanrono.driver.Entity.Order;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.net.NetManager;

import java.text.ParseException;

import org.json.JSONObject;

class RemoveOrderObserver implements NetManager.JSONObserver {
	final OrderAdapter adapter;

	RemoveOrderObserver(OrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onstart() {

	}

	@Override
	public void success(String result) {

	}

	@Override
	public void success(JSONObject json) {
		// removePosition is an int, so this calls remove(int) and removes by index, not by value.
		this.adapter.orders.remove(this.adapter.removePosition);
		try {
			// lastDate is skipped once the list is empty, because get(0) would throw.
			if (this.adapter.orders.size() > 0) {
				this.adapter.lastDate = this.adapter.dateFormat
						.format(this.adapter.dateTimeFormat
								.parse(((Order) this.adapter.orders.get(0))
										.getCreateTime()));
			}

		
		} catch (ParseException e) {
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
		this.adapter.handler.sendEmptyMessage(130);
	}

	@Override
	public void failure(String messages) {

		AppContext.showToast(this.adapter.context, messages);
		this.adapter.handler.sendEmptyMessage(130);
	}

}
