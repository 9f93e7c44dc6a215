/*
 * Returns the tapped entry of RegisterList's items to the caller under the extra select, then
 * closes the list.
 */
package com.lanrono.driver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class RegisterListItemClickListener implements AdapterView.OnItemClickListener {
	final RegisterList list;

	RegisterListItemClickListener(RegisterList list) {
		this.list = list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.putExtra("select", (String) list.items.get(position));
		// The caller must check for result code -5 to pick up the selection.
		list.setResult(-5, intent);
		list.finish();
	}
}
