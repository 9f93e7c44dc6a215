package com.lanrono.driver.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanrono.driver.util.ImageCallback;
import com.lanrono.driver.util.ImageUtils;

class AuthImageLoadCallback implements ImageCallback {
	final UserAuthentication activity;

	AuthImageLoadCallback(UserAuthentication userauthentication) {
		activity = userauthentication;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String s, ImageView imageview) {
		if (bitmap != null) {
			Bitmap bitmap1 = null;
			try {
				// A radius of 0 gives square corners. Any error is logged and leaves the old image
				// in place.
				bitmap1 = ImageUtils.getRoundedCornerBitmap(bitmap, 0.0F);
				imageview.setImageBitmap(bitmap1);
				// The empty tag is set only after a bitmap is applied. A null bitmap leaves the
				// view untouched.
				imageview.setTag("");
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}
}
