/*
 * Stops a MediaPlayer when playback ends; an IllegalStateException from stop is printed and
 * ignored.
 */
package com.lanrono.driver.app;

import android.media.MediaPlayer;

/**
 * 声音播放完成回调
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	@Override
	public void onCompletion(MediaPlayer player) {
		try {
			player.stop();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
}
