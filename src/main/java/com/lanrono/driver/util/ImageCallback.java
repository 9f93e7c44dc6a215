/*
 * Receives a loaded bitmap along with the URL and view it was requested for.
 */
package com.lanrono.driver.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageCallback
{
	void onImageLoaded(Bitmap bitmap, String url, ImageView view);
}
