/*
 * Backs a list of Banks rows grouped under letter headers. Each row shows the bank name. getView
 * shows the getFirstBig value as a header only on the first row of each run of equal values, so
 * each letter appears once only if the list is sorted by that value. Rows are recycled through a
 * BankViewHolder kept as the row view's tag.
 */
package com.lanrono.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanrono.driver.bean.Banks;
import com.example.lanrono_driver.R;

import java.util.List;

public class BankListAdapter extends BaseAdapter implements SectionIndexer{
	
	private List items = null;;
	
	private Context context;
	
	public BankListAdapter(Context context,List items){
		this.context = context;
		this.items = items;
	}
	
	/**
	 * Replaces the backing list and redraws the attached list. Pass a non-null list, since
	 * getCount calls size on it.
	 */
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

		// Scans linearly for the first bank whose getFirstBig, upper-cased, starts with the
		// section character, and returns -1 when none does. For example, section 'B' (66) matches
		// a bank whose value starts with "b" or "B".
		for (int i = 0; i < getCount(); i++) {
			Banks bank = (Banks) items.get(i);
			char first = bank.getFirstBig().toUpperCase().charAt(0);
			if (first == section) {
				return i;
			}

		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return ((Banks)items.get(position)).getId();

	}

	@Override
	public Object[] getSections() {

		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Banks bean = (Banks)items.get(position);
		BankViewHolder holder;

		if (convertView == null) {
			holder = new BankViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_carname,
					null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.carname_title_tv);
			holder.catalogView = (TextView) convertView
					.findViewById(R.id.catalog);
			convertView.setTag(holder);
		}else{
			holder = (BankViewHolder) convertView.getTag();
		}
		
		// Row 0 always shows the header. A later row shows it only when its letter differs from
		// the row above, so A, A, B gives visible, hidden, visible. The hidden branch also clears
		// a header left on a recycled row.
		if(position != 0){
			if (!bean.getFirstBig().equals(((Banks)items.get(position-1)).getFirstBig())){
				holder.catalogView.setVisibility(View.VISIBLE);
				holder.catalogView.setText(bean.getFirstBig());
			}else{
				holder.catalogView.setVisibility(View.GONE);
			}
		}else{
			holder.catalogView.setVisibility(View.VISIBLE);
			holder.catalogView.setText(bean.getFirstBig());
		}
		holder.titleView.setText(((Banks)items.get(position)).getName());
		return convertView;
	}

}
