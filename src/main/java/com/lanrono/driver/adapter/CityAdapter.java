/*
 * Lists city names from a string list, colouring the name equal to selected red and all others
 * black.
 */
package com.lanrono.driver.adapter;

import android.content.Context;
import android.widget.TextView;

import com.example.lanrono_driver.R;

import java.util.List;

public class CityAdapter extends BaseListAdapter {

	private String selected;
	private Context context2;

	public CityAdapter(Context context, List list, int itemLayoutId,
			String selected) {
		super(context, list, itemLayoutId);
		this.selected = selected;
		this.context2 = context;
	}

	@Override
	public void convert(ItemViewHolder holder, Object item) {
		bindCity(holder, (String) item);
	}

	public void bindCity(ItemViewHolder holder, String city) {
		TextView cityText = (TextView) holder.findView(R.id.city_text);
		cityText.setText(city);
		// selected must be non-null, since equals is called on it. The black branch resets rows
		// recycled from the selected one.
		if (selected.equals(city)) {
			cityText.setTextColor(context2.getResources().getColor(
					R.color.text_red));
		} else {
			cityText.setTextColor(context2.getResources().getColor(
					R.color.text_black));
		}
	}

}
