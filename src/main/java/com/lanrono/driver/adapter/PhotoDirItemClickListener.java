package com.lanrono.driver.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.lanrono.driver.bean.PhotoAibum;

class PhotoDirItemClickListener implements AdapterView.OnItemClickListener {
	final PhotoDirPopup parent;

	PhotoDirItemClickListener(PhotoDirPopup parent) {
		this.parent = parent;
	}

	@Override
	public void onItemClick(AdapterView<?> parent1, View view, int pos, long id) {
		// A selection is recorded only when a listener is set. pos indexes the popup's items
		// directly.
		if (parent.listener != null) {
			parent.selectedDir = (PhotoAibum) parent.items.get(pos);
			parent.listener.onDirSelected((PhotoAibum) parent.items.get(pos));
		}
	}
}
