package com.lanrono.driver.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.lanrono.driver.bean.PhotoAibum;

class PhotoDirItemClickListener implements AdapterView.OnItemClickListener {
	final PhotoDirPopup popup;

	PhotoDirItemClickListener(PhotoDirPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A selection is recorded only when a listener is set. position indexes the popup's items
		// directly.
		if (popup.listener != null) {
			popup.selectedDir = (PhotoAibum) popup.items.get(position);
			popup.listener.onDirSelected((PhotoAibum) popup.items.get(position));
		}
	}
}
