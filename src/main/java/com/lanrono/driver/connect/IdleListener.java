/*
 * Lifecycle callback tied to a ConnectManager and held in its package-private idleListener field;
 * its start, stop and reset hooks have empty bodies.
 */
package com.lanrono.driver.connect;

import com.lanrono.driver.view.LifecycleCallback;

class IdleListener implements LifecycleCallback {

	final ConnectManager manager;

	IdleListener(ConnectManager connectManager) {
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
