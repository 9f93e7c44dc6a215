/*
 * Lists AMap PoiItem search results, one row per item, showing the item's title and a second text
 * made from its city and area names. Rows are recycled through a PoiViewHolder kept as the row
 * view's tag.
 */
package com.lanrono.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.example.lanrono_driver.R;

import java.util.List;

public class PoiItemAdapter extends BaseAdapter {

	private Context context;

	private List items;
	

	public PoiItemAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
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
		PoiViewHolder holder;

		if (convertView == null) {
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.place_item, null);
			holder = new PoiViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.addressName);
			holder.cityView = (TextView) convertView.findViewById(R.id.cityName);
			convertView.setTag(holder);
		} else
			holder = (PoiViewHolder) convertView.getTag();
		// Items must be PoiItem objects. The second text joins getCityName and getAdName with no
		// separator.
		PoiItem item = (PoiItem) items.get(position);
		holder.nameView.setText(item.getTitle());
		holder.cityView.setText(item.getCityName() + item.getAdName());
		return convertView;

	}

}
