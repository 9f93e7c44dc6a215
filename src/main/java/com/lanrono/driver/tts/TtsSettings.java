/*
 * Loads the properties file lazily under the object's lock and caches capKey. getCapKey returns
 * null until isLoaded has read the file.
 */
package com.lanrono.driver.tts;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * The Sinovoice TTS settings (tts.properties on the class path, next to this class).
 */
public class TtsSettings {

	private static TtsSettings instance;
	private String capKey;

	public static TtsSettings getInstance() {
		if (instance == null) {
			instance = new TtsSettings();
		}
		return instance;
	}

	/**
	 * Reads the settings on the first call; true once a capability key is set.
	 */
	public synchronized boolean isLoaded(Context context) {
		if (capKey == null) {
			Properties settings = new Properties();
			try {
				// A relative name, looked up in this class's package. A missing file gives a null
				// stream, so load throws and the method returns false with capKey still null; the
				// next call then tries again.
				InputStream in = TtsSettings.class.getResourceAsStream("tts.properties");
				settings.load(in);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			// A file without capKey caches an empty key, so every later call returns false without
			// reading the file again.
			capKey = settings.getProperty("capKey", "");
		}
		return capKey.length() > 0;
	}

	public String getCapKey() {
		return capKey;
	}
}
