/*
 * Popup that lists photo albums. initViews attaches a PhotoDirAdapter over the items. initData
 * then installs the item-click handler that records the selection and forwards it to the listener
 * set through setDirSelectListener. initData must run after initViews, because it uses dirList.
 */
package com.lanrono.driver.adapter;

import android.view.View;
import android.widget.ListView;

import com.lanrono.driver.bean.PhotoAibum;
import com.example.lanrono_driver.R;

import java.util.List;

public class PhotoDirPopup extends BasePopupWindow {

	PhotoAibum selectedDir;
	private ListView dirList;
	OnDirSelectListener listener;

	public PhotoDirPopup(int width, int height, List dirs, View parent) {
		super(parent, width, height, true, dirs);
	}

	@Override
	protected void setExtraParams(Object... objs) {
	}

	@Override
	public void initViews() {
		dirList = (ListView) findView(R.id.id_list_dir);
		dirList.setAdapter(new PhotoDirAdapter(this, context, items,
				R.layout.list_dir_item));
	}

	public void setDirSelectListener(OnDirSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Empty hook; selections reach the registered OnDirSelectListener instead.
	 */
	public void onDirSelected(PhotoAibum am) {

	}

	@Override
	public void initListeners() {

	}

	@Override
	public void initData() {
		dirList.setOnItemClickListener(new PhotoDirItemClickListener(this));
	}
}
