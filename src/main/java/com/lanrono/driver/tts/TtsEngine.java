/*
 * Reports whether text-to-speech can start. initEngine only asks TtsSettings whether a capability
 * key has been loaded and turns the answer into 0 or ERR_CONFIG.
 */
package com.lanrono.driver.tts;

import android.content.Context;

/**
 * Start-up of the Sinovoice engine before VoicePlayer makes its TTSPlayer: the engine is ready
 * once its settings are there.
 */
public class TtsEngine {

	/** Returned by initEngine when the TTS settings are missing. */
	public static final int ERR_CONFIG = 1;
	private static TtsEngine instance;

	public static TtsEngine getInstance() {
		if (instance == null) {
			instance = new TtsEngine();
		}
		return instance;
	}

	/**
	 * 0 when the engine is ready, else ERR_CONFIG.
	 */
	public int initEngine(Context context) {
		// The first call also reads the settings file; later calls use the cached key.
		return TtsSettings.getInstance().isLoaded(context) ? 0 : ERR_CONFIG;
	}
}
