/*
 * Start, stop and reset hooks for a component's run state.
 */
package com.lanrono.driver.view;

public interface LifecycleCallback{
	void start();
	void stop();
	void reset();
}
