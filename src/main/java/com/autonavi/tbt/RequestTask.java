/*
 * Pairs a result byte array with the callback that either receives it or is told there is none.
 */
package com.autonavi.tbt;

/**
 * A request whose answer ResponseHandler hands to its callback on the handler's thread.
 */
class RequestTask {

	Callback callback;
	byte[] result;

	interface Callback {
		void onResult(byte[] result);

		void onNoResult();
	}
}
