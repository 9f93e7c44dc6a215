/*
 * Caches one order row's child views in the row's tag, so recycled rows skip findViewById.
 * OrderAdapter.voiceHolder also keeps one holder so that its voiceIcon can be animated.
 */
package com.lanrono.driver.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class OrderViewHolder {
	TextView startPlaceText,
	endPlaceText,
	stateText,
	priceText,
	voiceIcon,
	insuranceText,
	orderTimeText,
	createTimeText;
	RelativeLayout voiceInfoLayout
	, endPointLayout
	, voiceLayout;
	LinearLayout createTimeArea;
	ImageView overIcon;

	final OrderAdapter adapter;
	
	OrderViewHolder (OrderAdapter adapter){
		this.adapter=adapter;
	}
}
