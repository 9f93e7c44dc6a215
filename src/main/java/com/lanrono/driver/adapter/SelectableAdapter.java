/*
 * Single-choice list of string options built from the userinfo_item layout. The row whose position
 * equals selectedPosition is drawn in red with its check mark shown, and every other row is drawn
 * in black with the check mark gone. The selection is fixed at construction.
 */
package com.lanrono.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lanrono_driver.R;

import java.util.List;

public class SelectableAdapter extends BaseAdapter {

	private Context context;

	private List items;

	private int selectedPosition;

	public SelectableAdapter(Context context, List items, int selectedPosition) {
		this.context = context;
		this.items = items;
		this.selectedPosition = selectedPosition;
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
		SelectableViewHolder holder;
		if (convertView == null) {
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.userinfo_item, null);
			holder = new SelectableViewHolder(this);
			holder.checkView = (ImageView) convertView
					.findViewById(R.id.user_info_item_img);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.user_info_item_tv);
			convertView.setTag(holder);
		} else
			holder = (SelectableViewHolder) convertView.getTag();
		// Items must be CharSequence values such as String, otherwise this cast throws.
		holder.titleView.setText((CharSequence) items.get(position));
		// Both branches set the colour and check visibility, so a recycled row cannot keep another
		// row's state. A selectedPosition of -1 or past the end marks no row.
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
