/*
 * Caches one message row's title, time and unread-marker views.
 */
package com.lanrono.driver.adapter;

import android.widget.Button;
import android.widget.TextView;

class MessageViewHolder {
	TextView title;
	TextView time;
	Button icon;
}
