/*
 * A callback with a single no-argument hook. No data is passed, so an implementation must keep any
 * state it needs itself.
 */
package com.autonavi.tbt;

/**
 * Told when a request's whole body has been read.
 */
public interface NetworkListener {

	void onSuccess();
}
