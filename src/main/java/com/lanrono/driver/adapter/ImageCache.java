/*
 * An LruCache sized by its owner, keeping a reference to that loader.
 */
package com.lanrono.driver.adapter;

import android.support.v4.util.LruCache;

class ImageCache extends LruCache {
	final ImageLoader loader;

	ImageCache(ImageLoader loader, int maxSize) {
		super(maxSize);
		this.loader = loader;
	}
}
