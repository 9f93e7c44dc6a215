/*
 * Holds one SelectableAdapter row's title and check views, plus the adapter that created it.
 */
package com.lanrono.driver.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SelectableViewHolder {

	TextView titleView;

	ImageView checkView;
	
	final SelectableAdapter adapter;
	
	SelectableViewHolder(SelectableAdapter adapter){
		this.adapter = adapter;
	}
	
}
