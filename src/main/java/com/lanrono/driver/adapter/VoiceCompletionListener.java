/*
 * When a voice recording finishes, sends empty message 0 to the given handler and stops the
 * adapter's shared player; a null handler or player is caught and only printed.
 */
package com.lanrono.driver.adapter;

import android.media.MediaPlayer;
import android.os.Handler;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
	private final Handler handler;
	final VoicePlayThread thread;

	VoiceCompletionListener(final VoicePlayThread thread, Handler handler) {
		this.thread = thread;
		this.handler = handler;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		try {
			handler.sendEmptyMessage(0);
			thread.adapter.player.stop();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
}
