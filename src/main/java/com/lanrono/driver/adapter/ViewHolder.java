/*
 * Holds the views of one CheckOrderAdapter row so they are looked up once and reused; the
 * constructor only keeps the adapter, and the view fields are assigned by the code that creates
 * the holder.
 */
package com.lanrono.driver.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
	final CheckOrderAdapter adapter;
	ImageView deleteImage;
	TextView startAddressText;
	TextView timeText;
	TextView moneyText;
	TextView endAddressText;
	TextView stateText;
	LinearLayout endAddressLayout;
	LinearLayout voiceLayout;
	LinearLayout contentLayout;
	LinearLayout titleLayout;

	ViewHolder(CheckOrderAdapter adapter) {
		this.adapter = adapter;
	}

}
