/*
 * Small helpers over ClicentCofig's settings and Base64. transform returns its input, getSecret
 * reads one setting, and encrypt and decrypt are Base64 over UTF-8 text, so decrypt(encrypt(s))
 * equals s.
 */
package com.lanrono.android.cofig;

import com.lanrono.driver.crypto.Base64;

import java.nio.charset.Charset;

/**
 * Turns settings into usable values and wraps the JSON the app caches in preferences.
 */
public class AppSecret {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * The settings file holds the addresses as they are.
	 */
	public static String transform(String value) {
		return value;
	}

	public static String getSecret() {
		return ClicentCofig.getSettings().getProperty("secret", "");
	}

	public static String encrypt(String text) {
		return Base64.encode(text.getBytes(UTF8));
	}

	public static String decrypt(String text) {
		return new String(Base64.decode(text), UTF8);
	}
}
