/*
 * Checked exception shared by the package. SdkInfo.build, TaskPool.submit and NetworkManager's
 * send calls all use it.
 */
package com.autonavi.tbt;

/**
 * A request that could not be sent or answered: its message says why.
 */
public class NetworkException extends Exception {

	public NetworkException(String message) {
		super(message);
	}
}
