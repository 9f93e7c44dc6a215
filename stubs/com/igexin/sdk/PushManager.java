// Stand-in for Getui push: registers nothing; the app's own socket brings its pushes.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
	}
}
