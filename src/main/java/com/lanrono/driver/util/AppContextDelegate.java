/*
 * Static pass-throughs that let screens show a toast without referring to AppContext directly.
 * Both methods forward the context and text unchanged.
 */
package com.lanrono.driver.util;

import android.content.Context;

import com.lanrono.driver.app.AppContext;

/**
 * Short notices for the screens, shown through AppContext's shared toast. showToast and
 * showMessage do the same.
 */
public class AppContextDelegate {

	public static void showToast(Context context, String text) {
		AppContext.showToast(context, text);
	}

	public static void showMessage(Context context, String text) {
		AppContext.showToast(context, text);
	}
}
