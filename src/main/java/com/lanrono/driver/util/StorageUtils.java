/*
 * Reports where files can be kept: whether external storage is mounted, its root path, the app's
 * private files path, and the file name a URL maps to. Callers reach these through one lazily
 * created instance.
 */
package com.lanrono.driver.util;

import android.content.Context;
import android.os.Environment;

/**
 * Where cached files go: external storage when mounted, else the app's files folder.
 */
public class StorageUtils {

	/**
	 * Counts the downloads ImageLoader has started.
	 */
	public static int downloadCount = 0;
	private static StorageUtils instance;

	public static StorageUtils getInstance() {
		if (instance == null) {
			instance = new StorageUtils();
		}
		return instance;
	}

	public boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public String getSdCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public String getFilesDirPath(Context context) {
		return context.getFilesDir().getAbsolutePath();
	}

	/**
	 * The last path segment of a URL, without its query.
	 */
	public String getFileName(String url) {
		// For example "a/b.png?x=1" is cut at the query to "a/b.png" and gives "b.png"; a URL with
		// no '/' comes back whole, and one ending in '/' gives an empty name.
		String name = url;
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		return name.substring(name.lastIndexOf('/') + 1);
	}
}
