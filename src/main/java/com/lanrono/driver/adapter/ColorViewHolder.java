/*
 * Keeps one ColorAdapter row's title, swatch and check views, plus the adapter that built it.
 */
package com.lanrono.driver.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ColorViewHolder {

	TextView titleView;
	
	TextView colorView;

	ImageView checkView;
	
	final ColorAdapter adapter;
	
	ColorViewHolder(ColorAdapter adapter){
		this.adapter = adapter;
	}
	
}
