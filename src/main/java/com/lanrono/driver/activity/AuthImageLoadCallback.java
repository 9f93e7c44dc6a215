/*
 * Receives a loaded image for UserAuthentication and shows it in the given ImageView after
 * ImageUtils.getRoundedCornerBitmap processes it. A null bitmap is ignored.
 */
package com.lanrono.driver.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanrono.driver.util.ImageCallback;
import com.lanrono.driver.util.ImageUtils;

class AuthImageLoadCallback implements ImageCallback {
	final UserAuthentication activity;

	AuthImageLoadCallback(UserAuthentication userAuthentication) {
		activity = userAuthentication;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imageUrl, ImageView imageView) {
		if (bitmap != null) {
			Bitmap rounded = null;
			try {
				// A radius of 0 gives square corners. Any error is logged and leaves the old image
				// in place.
				rounded = ImageUtils.getRoundedCornerBitmap(bitmap, 0.0F);
				imageView.setImageBitmap(rounded);
				// The empty tag is set only after a bitmap is applied. A null bitmap leaves the
				// view untouched.
				imageView.setTag("");
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}
}
