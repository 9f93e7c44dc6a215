/*
 * Told by PlaybackCompletionListener when a played voice file finishes.
 */
package com.lanrono.driver.connect;

public interface PlayCallback {

	void onPlayEnd();

}
