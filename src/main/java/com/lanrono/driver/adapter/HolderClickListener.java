/*
 * Click listener bound to one row's ViewHolder when it is created, so subclasses get that holder
 * in onHolderClick instead of finding it from the clicked view.
 */
package com.lanrono.driver.adapter;

import android.view.View;

abstract class HolderClickListener implements View.OnClickListener {
	final CheckOrderAdapter adapter;
	private ViewHolder holder;

	public HolderClickListener(CheckOrderAdapter adapter, ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		onHolderClick(v, holder);
	}

	public abstract void onHolderClick(View v, ViewHolder holder);
}
