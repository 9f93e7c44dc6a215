/*
 * Plays an order's recorded voice on its own thread, since MediaPlayer.prepare blocks until the
 * file is ready. The file is found by a name derived from the order's end address, and the new
 * player replaces the adapter's shared one. A VoiceCompletionListener is then attached to report
 * the end of playback through the given handler.
 */
package com.lanrono.driver.adapter;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;

import com.lanrono.driver.bean.OrderCheckMode;
import com.lanrono.driver.connect.MessageBuilder;

import java.io.IOException;

class VoicePlayThread extends Thread {
	private final OrderCheckMode mode;
	private final Handler handler;
	final CheckOrderAdapter adapter;

	VoicePlayThread(CheckOrderAdapter adapter, OrderCheckMode mode, Handler handler) {
		this.adapter = adapter;
		this.mode = mode;
		this.handler = handler;
	}

	@Override
	public void run() {
		// The file name is MessageBuilder.md5 of the end address under pinche/voice on external
		// storage, so the recording must have been saved under that same name.
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pinche/voice/" + MessageBuilder.md5(mode.getEndAddress());
		try {
			adapter.player = new MediaPlayer();
			adapter.player.setDataSource(path);
			adapter.player.prepare();
			adapter.player.start();
		} catch(IllegalArgumentException e) {
			e.printStackTrace();
		} catch(SecurityException e) {
			e.printStackTrace();
		} catch(IllegalStateException e) {
			e.printStackTrace();
		} catch(IOException e) {
			e.printStackTrace();
		}
		
		try {
			adapter.player.setOnCompletionListener(new VoiceCompletionListener(this,handler));
		} catch(Exception e) {
			adapter.player.stop();
		}
	}
}
