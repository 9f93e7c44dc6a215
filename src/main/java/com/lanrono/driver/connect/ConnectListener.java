/*
 * Lifecycle callback tied to a ConnectManager and exposed as its public listener field; its start,
 * stop and reset hooks have empty bodies.
 */
package com.lanrono.driver.connect;

import com.lanrono.driver.view.LifecycleCallback;

class ConnectListener implements LifecycleCallback {

	final ConnectManager manager;

	ConnectListener(ConnectManager connectManager) {
		manager = connectManager;
	}

	@Override
	public void start() {

	}

	@Override
	public void stop() {

	}

	@Override
	public void reset() {

	}

}
