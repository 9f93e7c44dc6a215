/*
 * Binds each album row in PhotoDirPopup's list: name, cover image from its path, and photo count
 * with a "张" suffix. A check mark appears only on the album equal to popup.selectedDir. convert is
 * the base-class hook and casts each item to PhotoAibum.
 */
package com.lanrono.driver.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lanrono.driver.bean.PhotoAibum;
import com.example.lanrono_driver.R;

import java.util.List;

class PhotoDirAdapter extends BaseListAdapter {
	final PhotoDirPopup popup;

	PhotoDirAdapter(PhotoDirPopup popup, Context context, List items,
			int layoutId) {
		super(context, items, layoutId);
		this.popup = popup;
	}

	public void bindItem(ItemViewHolder holder, PhotoAibum am) {
		holder.setText(R.id.id_dir_item_name_tv, am.getName());
		holder.setImageFromFile(R.id.id_dir_item_image, am.getPath());
		holder.setText(R.id.id_dir_item_count, am.getCount() + "张");
		ImageView dir_choose = (ImageView) holder
				.findView(R.id.dir_choose);
		// While selectedDir is still null, no row shows the check mark.
		if (am.equals(popup.selectedDir)) {
			dir_choose.setVisibility(View.VISIBLE);
		} else {
			dir_choose.setVisibility(View.GONE);
		}

	}

	@Override
	public void convert(ItemViewHolder holder, Object item) {
		PhotoAibum am = (PhotoAibum) item;
		bindItem(holder, am);
	}
}
