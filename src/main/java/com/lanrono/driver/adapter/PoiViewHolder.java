/*
 * Caches a place row's name and city views for reuse.
 */
package com.lanrono.driver.adapter;

import android.widget.TextView;

class PoiViewHolder {

	TextView nameView;
	
	TextView cityView;


}
