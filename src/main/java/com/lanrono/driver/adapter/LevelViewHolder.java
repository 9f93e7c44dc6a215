/*
 * Caches one level row's child views, so that LevelAdapter.getView skips findViewById on recycled
 * rows.
 */
package com.lanrono.driver.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class LevelViewHolder {
	TextView titleText, valueText,detailText,levelText;
	LinearLayout levelLayout;
	ImageView iconImage;

	final LevelAdapter adapter;

	LevelViewHolder(LevelAdapter adapter) {
		this.adapter = adapter;
	}
}
