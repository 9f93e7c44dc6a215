/*
 * Handler that sets PersonalCenter's headImage from message what 1 and ignores every other code.
 */
package com.lanrono.driver.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class AvatarHandler extends Handler {

	final PersonalCenter center;

	AvatarHandler(PersonalCenter center) {
		super();
		this.center = center;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// msg.obj must hold a Bitmap, or the cast throws.
			this.center.headImage.setImageBitmap((Bitmap) msg.obj);

			break;
		default:
			break;
		}
	}

}
