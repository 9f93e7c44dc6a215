/*
 * Backs a list of MyCarModel rows grouped under letter headers taken from getSortLetters. getView
 * gets the row's letter code from getSectionForPosition and the first row with that code from
 * getPositionForSection. The header shows only when these two positions agree, which puts one
 * header at the first row of each letter. Rows are recycled through a CarModelViewHolder kept as
 * the view's tag.
 */
package com.lanrono.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanrono.driver.bean.MyCarModel;
import com.example.lanrono_driver.R;

import java.util.List;

public class CarModelAdapter extends BaseAdapter implements SectionIndexer{
	
	private List items = null;;
	private Context context;
	
	public CarModelAdapter(Context context,List items){
		this.context = context;
		this.items = items;
	}
	
	public void setItems(List items){
		this.items = items;
		notifyDataSetChanged();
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
	public int getPositionForSection(int section) {

		// Returns the first row whose sort letters start, after upper-casing, with the section
		// character, or -1 when none does.
		for (int i = 0; i < getCount(); i++) {
			MyCarModel model = (MyCarModel) items.get(i);
			char first = model.getSortLetters().toUpperCase().charAt(0);
			if (first == section) {
				return i;
			}

		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section is the character code of the first sort letter, so 'A' gives 65. An empty
		// sort string makes charAt throw.
		return ((MyCarModel)items.get(position)).getSortLetters().charAt(0);
	}

	@Override
	public Object[] getSections() {

		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyCarModel bean = (MyCarModel)items.get(position);
		CarModelViewHolder holder;

		if (convertView == null) {
			holder = new CarModelViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_carname,
					null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.carname_title_tv);
			holder.catalogView = (TextView) convertView
					.findViewById(R.id.catalog);
			convertView.setTag(holder);
		}else{
			holder = (CarModelViewHolder) convertView.getTag();
		}
		
		int section = getSectionForPosition(position);

		// With letters A, A, B, rows 0 and 2 start their sections and show the header. Row 1 finds
		// section start 0 rather than 1, so its header is hidden, which also clears a header left
		// on a recycled view.
		if (position == getPositionForSection(section)) {
			holder.catalogView.setVisibility(View.VISIBLE);
			holder.catalogView.setText(bean.getSortLetters());
		} else {
			holder.catalogView.setVisibility(View.GONE);
		}
		holder.titleView.setText(((MyCarModel)items.get(position)).getName());
		return convertView;
	}

}
