/*
 * Looper thread: creates the loader's handler on itself and releases initSemaphore, so release can
 * proceed, then loops.
 */
package com.lanrono.driver.adapter;

import android.os.Looper;

class LoaderThread extends Thread {
	final ImageLoader loader;

	LoaderThread(ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		Looper.prepare();
		loader.loaderHandler = new LoaderHandler(this);

		loader.initSemaphore.release();

		Looper.loop();
	}
}
