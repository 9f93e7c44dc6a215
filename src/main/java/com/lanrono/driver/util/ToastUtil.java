/*
 * Shows a toast by passing the text on to AppContext.showToast.
 */
package com.lanrono.driver.util;

import android.content.Context;

import com.lanrono.driver.app.AppContext;

public class ToastUtil {

	public static void show(Context context, String text) {
		AppContext.showToast(context, text);
	}
}
