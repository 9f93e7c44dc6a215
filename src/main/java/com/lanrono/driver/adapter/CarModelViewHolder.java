/*
 * Caches a car model row's catalog header and title views for reuse.
 */
package com.lanrono.driver.adapter;

import android.widget.TextView;

final  class CarModelViewHolder {
	
	TextView catalogView;

	TextView titleView;
	
}
