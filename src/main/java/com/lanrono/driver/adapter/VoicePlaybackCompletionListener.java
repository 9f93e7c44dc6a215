/*
 * Completion hook set on the adapter's MediaPlayer. When a clip ends it calls
 * downloadListener.start, which marks playback finished and re-enables taps.
 */
package com.lanrono.driver.adapter;

import android.media.MediaPlayer;

class VoicePlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{
	final VoicePlayerThread voiceThread;
	
	VoicePlaybackCompletionListener(VoicePlayerThread oplayer)
	{
		this.voiceThread=oplayer;
	}
	
	@Override
	public void onCompletion(MediaPlayer player) {
		this.voiceThread.adapter.downloadListener.start();
	}

}
