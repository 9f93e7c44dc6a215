/*
 * Caches a bank row's catalog header and title views for reuse.
 */
package com.lanrono.driver.adapter;

import android.widget.TextView;

final  class BankViewHolder {
	
	TextView catalogView;

	TextView titleView;

}
