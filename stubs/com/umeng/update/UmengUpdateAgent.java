// Stand-in for Umeng update: every check answers "no update" (status 1) to the listener, on the main looper.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	private static UmengUpdateListener updateListener;

	/**
	 * Ignored: no check here ever answers status 2, which Umeng gives when only Wi-Fi is allowed
	 * and there is none.
	 */
	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setDeltaUpdate(boolean delta) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	/** The update dialog is never shown, so its buttons never answer. */
	public static void setDialogListener(UmengDialogButtonListener listener) {
	}

	public static void update(Context context) {
		answerNoUpdate();
	}

	public static void forceUpdate(Context context) {
		answerNoUpdate();
	}

	/** Only for status 0 (an update), which this stand-in never answers: there is nothing to show. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}

	/** Like the real check, the answer comes later, to the listener set by then. */
	private static void answerNoUpdate() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (updateListener != null) {
					updateListener.onUpdateReturned(1, null);
				}
			}
		});
	}
}
