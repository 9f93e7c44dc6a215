/*
 * Runs start-up work for the Welcom screen as a Runnable. It deletes the photo picker's image
 * directory, copies the bundled cities.db into place through CityDbHelper, and then calls the
 * AppConfig host, port and URL getters.
 */
package com.lanrono.driver.activity;

import com.lanrono.driver.app.AppConfig;
import com.lanrono.driver.app.CommonUtils;
import com.lanrono.driver.customview.PhotoPickDialog;
import com.lanrono.driver.database.CityDbHelper;

import java.io.File;

class CityDatabaseInitTask implements Runnable {
	final Welcom activity;

	CityDatabaseInitTask(Welcom welcom) {
		activity = welcom;
	}

	@Override
	public void run() {
		try {
			File albumDir = new File(PhotoPickDialog.imageDir);
			CommonUtils.deleteRecursively(albumDir);
			CityDbHelper dbHelper = new CityDbHelper(activity.context,
					"cities.db", null, 1);
			dbHelper.copyAssetDatabase("cities.db");
			dbHelper.close();
			AppConfig.getSocketHost();
			AppConfig.getSocketPort();
			AppConfig.getWebBaseUrl();
			AppConfig.getBaseUrl();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
