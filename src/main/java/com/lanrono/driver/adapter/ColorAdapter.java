/*
 * Single-choice list of string options. Each row shows a title, an optional colour swatch and a
 * check mark. The row at selectedPosition is drawn in red with its check mark, and every other row
 * is drawn in black without it. Swatches appear only when type is 22 and take their colour from
 * the colors table by row position.
 */
package com.lanrono.driver.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lanrono_driver.R;

import java.util.List;

public class ColorAdapter extends BaseAdapter {

	private Context context;

	private List items;

	private int selectedPosition;

	private int type;
	/**
	 * Ten colour strings for Color.parseColor, indexed by row position, so row 3 uses the fourth
	 * entry.
	 */
	private String[] colors = new String[] { "#ff0000", "#0000ff", "#000000",
			"#DdDDDD", "#E6e8fa", "#ffff00", "#7b6a84", "#009944", "#7ecef4",
			"#fbd04d" };

	public ColorAdapter(Context context, List items, int selectedPosition,
			int type) {
		this.context = context;
		this.items = items;
		this.selectedPosition = selectedPosition;
		this.type = type;
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ColorViewHolder holder;
		if (convertView == null) {
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.register_item, null);
			holder = new ColorViewHolder(this);
			holder.checkView = (ImageView) convertView
					.findViewById(R.id.register_item_img);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.register_item_tv);
			holder.colorView = (TextView) convertView
					.findViewById(R.id.register_color_item_tv);
			convertView.setTag(holder);
		} else
			holder = (ColorViewHolder) convertView.getTag();
		// Items must be CharSequence values such as String, or this cast throws
		// ClassCastException.
		holder.titleView.setText((CharSequence) items.get(position));
		// only the first entries of this list type get a colour swatch
		if (type == 22) {
			// Positions 10 and up have no table entry, so their swatch is hidden instead of
			// indexing past the array.
			if (position >= 10) {
				holder.colorView.setVisibility(View.GONE);
			} else {
				holder.colorView.setVisibility(View.VISIBLE);
				holder.colorView.setBackgroundColor(Color
						.parseColor(colors[position]));
			}
		} else {
			holder.colorView.setVisibility(View.GONE);
		}
		// Both branches set the text colour and check visibility, so a recycled row never keeps
		// the previous row's selected look.
		if (selectedPosition == position) {
			holder.titleView.setTextColor(context.getResources().getColor(
					R.color.red));
			holder.checkView.setVisibility(View.VISIBLE);
		} else {
			holder.titleView.setTextColor(context.getResources().getColor(
					R.color.text_black));
			holder.checkView.setVisibility(View.GONE);
		}
		return convertView;

	}

}
