// Stand-in for Umeng analytics: records nothing and sends nothing; online config answers empty.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	/** No online parameter is ever set: "" for every key. */
	public static String getConfigParams(Context context, String key) {
		return "";
	}
}
