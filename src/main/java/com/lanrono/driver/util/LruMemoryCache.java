package com.lanrono.driver.util;

/**
 * LruMemoryCache
 */
class LruMemoryCache extends android.support.v4.util.LruCache {

	final MemoryCacheHolder holder;

	LruMemoryCache(MemoryCacheHolder holder, int maxSize) {
		// maxSize goes straight to the superclass, and MemoryCacheHolder passes a byte count.
		super(maxSize);
		this.holder = holder;
	}

	/** Each bitmap counts its bytes, so the byte count bounds the cache. */
	@Override
	protected int sizeOf(Object key, Object value) {
		return ((android.graphics.Bitmap) value).getByteCount();
	}


}
