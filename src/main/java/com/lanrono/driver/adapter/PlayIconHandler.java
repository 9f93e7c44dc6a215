/*
 * Handler for one row's voice layout: every message it receives, whatever its contents, sets that
 * layout's background back to the play icon. It handles messages on the looper of the thread that
 * created it.
 */
package com.lanrono.driver.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.example.lanrono_driver.R;

class PlayIconHandler extends Handler {
	private final LinearLayout layout;
	final CheckOrderAdapter adapter;

	PlayIconHandler(CheckOrderAdapter adapter, LinearLayout layout) {
		this.adapter = adapter;
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		layout.setBackgroundDrawable(adapter.context.getResources()
				.getDrawable(R.drawable.item_check_order_play_icon));
	}

}
