/*
 * Background job that puts the bundled cities.db back in place: creating the helper opens the
 * database, then the asset of the same name is copied over its file.
 */
package com.lanrono.driver.carinfo;

import com.lanrono.driver.database.CityDbHelper;

class BankDbCopyTask implements Runnable {
    final BankInfoSelect activity;

    BankDbCopyTask(BankInfoSelect activity) {
	this.activity = activity;
    }

    @Override
    public void run() {
	try {
	    CityDbHelper dbHelper=new CityDbHelper(activity.context, "cities.db", null, 1);
	    dbHelper.copyAssetDatabase("cities.db");
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
}
