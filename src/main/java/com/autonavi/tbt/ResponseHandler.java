/*
 * Delivers a RequestTask's outcome on the handler's thread: what 1 passes the result to onResult,
 * what 0 calls onNoResult, and other codes are ignored; exceptions from callbacks are printed, not
 * rethrown.
 */
package com.autonavi.tbt;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ResponseHandler extends Handler {
	final NetworkManager owner;

	public ResponseHandler(NetworkManager manager) {
		super();
		owner = manager;
	}

	ResponseHandler(NetworkManager manager, Looper looper) {
		super(looper);
		owner = manager;
		// Looper.prepare throws if the current thread already has a Looper, so this constructor
		// only works on a thread without one, the case NetworkManager uses it for.
		Looper.prepare();
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 1: {
				RequestTask requestTask = (RequestTask) msg.obj;
				requestTask.callback.onResult(
						requestTask.result);
				break;
			}
			case 0:
				((RequestTask) msg.obj).callback.onNoResult();
				break;
			default:
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
