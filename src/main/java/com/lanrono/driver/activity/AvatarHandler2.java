package com.lanrono.driver.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class AvatarHandler2 extends Handler {
	final UserInfo activity;

	AvatarHandler2(UserInfo userinfo) {
		activity = userinfo;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		// Code 1 carries a Bitmap in obj. All other codes are ignored.
		case 1:
			activity.bitmap = (Bitmap) message.obj;
			activity.headImage.setImageBitmap(activity.bitmap);
			break;
		}
	}
}
