/*
 * Base for list adapters whose rows all come from one layout resource. getView obtains an
 * ItemViewHolder, either recycled or freshly inflated. It passes that holder and the item at the
 * position to the subclass's convert, then returns the holder's root view. The items list must be
 * non-null, since getCount calls size on it.
 */
package com.lanrono.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter {

	protected List items;
	protected Context context;
	protected final int itemLayoutId;
	protected LayoutInflater inflater;

	public BaseListAdapter(Context context, List items, int layoutId) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		itemLayoutId = layoutId;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		ItemViewHolder holder = createHolder(i, view, viewgroup);
		convert(holder, getItem(i));
		return holder.getRootView();
	}

	/**
	 * Runs for every displayed row, recycled ones included, so each view it touches should be set
	 * on every call.
	 */
	public abstract void convert(ItemViewHolder holder, Object item);

	private ItemViewHolder createHolder(int position, View convertView, ViewGroup parent) {
		return ItemViewHolder.obtain(context, convertView, parent,
				itemLayoutId, position);
	}
	
}
