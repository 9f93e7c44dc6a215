/*
 * Runs on the loader's looper thread: each message hands one queued task to the pool, then blocks
 * until a pool semaphore permit is free.
 */
package com.lanrono.driver.adapter;

import android.os.Handler;
import android.os.Message;

class LoaderHandler extends Handler {
	final LoaderThread thread;

	LoaderHandler(LoaderThread thread) {
		this.thread = thread;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!thread.loader.stopped) {
			thread.loader.executor.execute(thread.loader.takeTask());
			try {
				thread.loader.poolSemaphore.acquire();
			} catch (InterruptedException e) {

			}
		}
	}
}
