/*
 * Handler that, on any message whatever its code, refreshes PhotoListActivity's photos and then
 * shows its directory popup.
 */
package com.lanrono.driver.activity;

import android.os.Handler;
import android.os.Message;

class PhotoListHandler extends Handler {

	final PhotoListActivity activity;

	PhotoListHandler(PhotoListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		this.activity.showPhotos();
		this.activity.showDirPopup();
	}
}
