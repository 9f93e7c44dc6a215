/*
 * Loads the settings file once, on first use, and serves values by key. Every getter returns the
 * empty string for a missing key. getSettings is synchronized so two first callers cannot both
 * load. A missing or unreadable file throws IllegalStateException on every call, because settings
 * stays null until a load succeeds.
 */
package com.lanrono.android.cofig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's settings: server addresses and Alipay keys, read from cofig.properties on the class
 * path (next to this class).
 */
public class ClicentCofig {

	private static Properties settings;

	static synchronized Properties getSettings() {
		if (settings == null) {
			Properties loaded = new Properties();
			InputStream in = ClicentCofig.class.getResourceAsStream("cofig.properties");
			if (in == null) {
				throw new IllegalStateException("cofig.properties not found");
			}
			try {
				loaded.load(in);
				in.close();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			settings = loaded;
		}
		return settings;
	}

	/**
	 * 0 = HTTP API base, 2 = socket host, 4 = web pages base.
	 */
	public static String getUrl(int index) {
		return getSettings().getProperty("url." + index, "");
	}

	/**
	 * A fixed address that the code names, as this machine serves it: the setting "address.<the
	 * address's start>" replaces that start; an address with no setting stays as it is.
	 */
	public static String getAddress(String url) {
		for (String name : getSettings().stringPropertyNames()) {
			if (name.startsWith("address.") && url.startsWith(name.substring(8))) {
				return getSettings().getProperty(name) + url.substring(name.length() - 8);
			}
		}
		return url;
	}

	/**
	 * 0 = private key, 1 = public key.
	 */
	public static String alipaykey(int index) {
		return getSettings().getProperty("alipaykey." + index, "");
	}
}
