/*
 * Holds the app's global settings as static fields: preference key names, a debug-log switch, and
 * endpoint and payment values. Most endpoint and key getters fill their field lazily from
 * ClicentCofig on first use, pass URL values through AppSecret.transform, and keep the result for
 * later calls. A field that is still null or empty makes the next call try again. The log helpers
 * forward to android.util.Log only while debugLogging is true.
 */
package com.lanrono.driver.app;

import android.os.Environment;
import android.util.Log;

import com.lanrono.android.cofig.AppSecret;
import com.lanrono.android.cofig.ClicentCofig;

public class AppConfig {

	/**
	 * Built once, when the class loads, by appending the path to the external storage root.
	 */
	final public static String imageDir = android.os.Environment
			.getExternalStorageDirectory() + "/pinche/image/";
	public static boolean debugLogging = true; // Should output logs or not.

	public static String soundKey = "IsSound"; // 声音开关key
	public static String vibrationKey = "IsVibration"; // 震动开关key
	public static String muteKey = "IsMute"; // 静音开关key
	public static String forceUpdateDriverKey = "ForcingUpdateDriver_Android"; // 司机端强制更新
	public static String forceUpdatePassengerKey = "ForcingUpdatePassenger_Android";// 乘客端强制更新
	public static String socketHost = "";
	public static String baseUrl = "";
	public static String webBaseUrl = "";
	public static String alipayKey = "";
	public static String privateAlipayKey = "";
	public static String publicAlipayKey = "";
	public static int appMode = 0;

	public static String shareKey = "isShare";// 是否分享
	public static String penaltKey = "isPenalt";// 是否处罚
	public static String serverHost = "http://203.0.113.10:88";
	/**
	 * Computed once from serverHost when the class initialises, so assigning serverHost afterwards
	 * does not change this value.
	 */
	public static final String passengerApiUrl = serverHost + "/passenger.do";

	public static String forceUpdateKey = "forcingupdate";

	/**
	 * Uses the same ClicentCofig.alipaykey(0) lookup as getPrivateAlipayKey. An exception is
	 * printed and leaves the field as it was, so the empty value is returned and fetched again on
	 * the next call.
	 */
	public static String getAlipayKey() {
		if (alipayKey.equals("") || alipayKey == null) {
			try {
				alipayKey = ClicentCofig.alipaykey(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return alipayKey;
	}

	public static String getBaseUrl() {
		if (baseUrl == null || baseUrl.equals("")) {
			try {
				baseUrl = AppSecret.transform(ClicentCofig.getUrl(0));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return baseUrl;
	}

	/**
	 * The port of the socket host, a fixed number.
	 */
	public static int getSocketPort() {
		return 1013;
	}

	public static String getPrivateAlipayKey() {
		if (privateAlipayKey == null || privateAlipayKey.equals("")) {
			try {
				privateAlipayKey = ClicentCofig.alipaykey(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return privateAlipayKey;
	}

	/**
	 * Unlike the other getters, this one lets any exception from ClicentCofig.alipaykey(1)
	 * propagate to the caller.
	 */
	public static String getPublicAlipayKey() {
		if (publicAlipayKey == null || publicAlipayKey.equals("")) {
			publicAlipayKey = ClicentCofig.alipaykey(1);
		}
		return publicAlipayKey;
	}

	public static String getSocketHost() {
		if (socketHost == null || socketHost.equals("")) {
			try {
				socketHost = AppSecret.transform(ClicentCofig.getUrl(2));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return socketHost;
	}

	public static String getWebBaseUrl() {
		if (webBaseUrl == null || webBaseUrl.equals("")) {
			try {
				webBaseUrl = AppSecret.transform(ClicentCofig.getUrl(4));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return webBaseUrl;
	}

	public static void logError(String tag, String message) {
		if (debugLogging) {
			Log.e(tag, message);
		}
	}

	public static void logInfo(String tag, String message) {
		if (debugLogging) {
			Log.i(tag, message);
		}
	}

	public static void logDebug(String tag, String message) {
		if (debugLogging) {
			Log.d(tag, message);
		}
	}
}
