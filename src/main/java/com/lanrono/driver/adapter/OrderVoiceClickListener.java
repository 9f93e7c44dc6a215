/*
 * Voice tap handler for CheckOrderAdapter rows. It switches the tapped row's voice background to
 * the stop icon and then asks the adapter to play that order's voice.
 */
package com.lanrono.driver.adapter;

import android.view.View;

import com.lanrono.driver.bean.OrderCheckMode;
import com.example.lanrono_driver.R;

class OrderVoiceClickListener extends HolderClickListener {

	final CheckOrderAdapter adapter;
	private final OrderCheckMode order;

	OrderVoiceClickListener(CheckOrderAdapter adapter, ViewHolder holder,
			OrderCheckMode order) {
		super(adapter, holder);
		this.adapter = adapter;
		this.order = order;
	}

	@Override
	public void onHolderClick(View v, ViewHolder holder) {
		// The icon is swapped before the call, so the row shows the stop state while
		// playOrderVoice runs.
		holder.voiceLayout.setBackgroundDrawable(adapter.context.getResources()
				.getDrawable(R.drawable.item_check_order_stop_icon));
		this.adapter.playOrderVoice(order, holder.voiceLayout);
	}

}
