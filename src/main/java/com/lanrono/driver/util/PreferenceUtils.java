/*
 * Static helpers read and write typed values in the app's default SharedPreferences, which are
 * fetched again from the Context on every call. Each getter returns the caller's default when the
 * key is absent. Each putter makes a one-entry edit and commits it synchronously, so the value is
 * stored by the time the call returns.
 */
package com.lanrono.driver.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in the default SharedPreferences.
 */
public class PreferenceUtils {

	private static SharedPreferences getPrefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static String getString(Context context, String key, String defValue) {
		return getPrefs(context).getString(key, defValue);
	}

	public static int getInt(Context context, String key, int defValue) {
		return getPrefs(context).getInt(key, defValue);
	}

	public static float getFloat(Context context, String key, float defValue) {
		return getPrefs(context).getFloat(key, defValue);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getPrefs(context).getBoolean(key, defValue);
	}

	/**
	 * Gives the same result as getBoolean for the same arguments, because it only delegates to it.
	 */
	public static boolean getBoolean2(Context context, String key, boolean defValue) {
		return getBoolean(context, key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		// commit() writes on the calling thread, and its boolean success result is not passed back
		// to the caller.
		getPrefs(context).edit().putString(key, value).commit();
	}

	public static void putInt(Context context, String key, int value) {
		getPrefs(context).edit().putInt(key, value).commit();
	}

	public static void putFloat(Context context, String key, float value) {
		getPrefs(context).edit().putFloat(key, value).commit();
	}

	public static void putBoolean(Context context, String key, boolean value) {
		getPrefs(context).edit().putBoolean(key, value).commit();
	}
}
