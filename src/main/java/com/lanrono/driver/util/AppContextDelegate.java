package com.lanrono.driver.util;

import android.content.Context;

import com.lanrono.driver.app.AppContext;

/**
 * Short notices for the screens, shown through AppContext's shared toast.
 */
public class AppContextDelegate {

	public static void startWith(Context context, String text) {
		AppContext.showToast(context, text);
	}

	public static void startWithSecond(Context context, String text) {
		AppContext.showToast(context, text);
	}
}
