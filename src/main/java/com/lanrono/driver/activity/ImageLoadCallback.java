/*
 * Image-loaded callback whose onImageLoaded is empty, so a loaded bitmap is neither kept nor set
 * on the ImageView it is given.
 */
package com.lanrono.driver.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanrono.driver.util.ImageCallback;

class ImageLoadCallback implements ImageCallback {
	final GetCaseSuccess owner;

	ImageLoadCallback(GetCaseSuccess getCaseSuccess) {
		owner = getCaseSuccess;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imageUrl, ImageView imageView) {
	}

}
