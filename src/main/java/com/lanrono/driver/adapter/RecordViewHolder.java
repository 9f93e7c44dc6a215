/*
 * Caches a record row's day header, type, amount and time views.
 */
package com.lanrono.driver.adapter;

import android.widget.TextView;

class RecordViewHolder {
	TextView dayView;
	TextView typeView;
	TextView amountView;
	TextView timeView;
}
