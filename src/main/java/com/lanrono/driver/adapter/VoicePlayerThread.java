/*
 * Plays the downloaded clip on a background thread. It builds a MediaPlayer for voice_path plus
 * voiceFileName, prepares it synchronously, starts the tick thread that animates the icon, starts
 * playback and then registers the completion listener.
 */
package com.lanrono.driver.adapter;

import android.media.MediaPlayer;

import com.example.lanrono_driver.R;

import java.io.IOException;

class VoicePlayerThread extends Thread
{
	final OrderAdapter adapter;
	
	VoicePlayerThread(OrderAdapter adapter)
	{
		this.adapter=adapter;
	}
	@Override
	public void run() {
		// voiceFileName is whatever VoiceDownloadTask wrote last, so the path points at the most
		// recent download.
		String path = adapter.context.getResources().getString(R.string.voice_path) + "/" + adapter.voiceFileName;
		System.out.println("路径" + path);
		try {
			this.adapter.player = new MediaPlayer();
			this.adapter.player.setDataSource(path);
			this.adapter.player.prepare();

			// The tick thread starts just before player.start, so the animation begins with
			// playback and keeps going until voicePlaying is cleared.
			new PlaybackTickThread(this).start();
			adapter.player.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// A missing or unreadable clip ends as a finished one would, so taps play again.
			this.adapter.downloadListener.start();
		}
		this.adapter.player.setOnCompletionListener(new VoicePlaybackCompletionListener(this));
	}

}
