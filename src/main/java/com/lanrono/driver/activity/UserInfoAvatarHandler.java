/*
 * Handler that lets a background task give a decoded avatar to UserInfo. The bitmap is stored in
 * the activity's bitmap field and shown in headImage on the handler's thread.
 */
package com.lanrono.driver.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class UserInfoAvatarHandler extends Handler {
	final UserInfo activity;

	UserInfoAvatarHandler(UserInfo userInfo) {
		activity = userInfo;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		// Code 1 carries a Bitmap in obj. All other codes are ignored.
		case 1:
			// An obj that is not a Bitmap throws ClassCastException; a null obj clears the image.
			activity.bitmap = (Bitmap) message.obj;
			activity.headImage.setImageBitmap(activity.bitmap);
			break;
		}
	}
}
