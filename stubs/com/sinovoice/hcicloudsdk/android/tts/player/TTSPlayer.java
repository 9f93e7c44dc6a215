// Stand-in for the Sinovoice TTS player: records each text it is asked to say (spokenTexts) and reports the end of playback.
package com.sinovoice.hcicloudsdk.android.tts.player;

import android.os.Handler;
import android.os.Looper;

import com.sinovoice.hcicloudsdk.player.TTSCommonPlayer;
import com.sinovoice.hcicloudsdk.player.TTSPlayerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TTSPlayer extends TTSCommonPlayer {
	private static final int PLAYER_STATE_NOT_INIT = 0;
	private static final int PLAYER_STATE_IDLE = 1;
	private static final int PLAYER_STATE_PLAYING = 2;

	/** Every text played, in order, for tests to read. */
	public static final List<String> spokenTexts = Collections.synchronizedList(new ArrayList<String>());

	private final Handler handler = new Handler(Looper.getMainLooper());
	private TTSPlayerListener listener;
	private volatile int state = PLAYER_STATE_NOT_INIT;
	private int playCount;

	public boolean init(String config, TTSPlayerListener listener) {
		this.listener = listener;
		state = PLAYER_STATE_IDLE;
		return true;
	}

	public int getPlayerState() {
		return state;
	}

	/** There is no sound to make: playback of the text ends on the next main-looper turn. */
	public void play(String text, String config) {
		spokenTexts.add(text);
		state = PLAYER_STATE_PLAYING;
		final int play = ++playCount;
		listener.onPlayerEventStateChange(PlayerEvent.PLAYER_EVENT_BEGIN);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (play == playCount && state == PLAYER_STATE_PLAYING) {
					end();
				}
			}
		});
	}

	public boolean canStop() {
		return state == PLAYER_STATE_PLAYING;
	}

	public void stop() {
		if (canStop()) {
			end();
		}
	}

	private void end() {
		state = PLAYER_STATE_IDLE;
		listener.onPlayerEventStateChange(PlayerEvent.PLAYER_EVENT_END);
	}
}
