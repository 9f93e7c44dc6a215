/*
 * Keeps one process-wide list of the app's open activities, in the order they were added. Screens
 * register with addActivity and drop out with removeActivity. finishAll, finishAllActivities and
 * exit all close every listed screen and then empty the list. The list holds the activities
 * themselves until they are removed or cleared.
 */
package com.lanrono.driver.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities of the app, so that logout and update can close them all.
 */
public class AppManager {

	private static AppManager instance;
	private List<Activity> activities = new ArrayList<Activity>();

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public void finishAll() {
		// Loops over a copy so that a removeActivity reached while screens finish cannot alter the
		// list being iterated.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		// Emptied at once, so a later removeActivity for one of these screens finds nothing and
		// does nothing.
		activities.clear();
	}

	public void finishAllActivities() {
		finishAll();
	}

	/**
	 * Closes every screen of the app; a screen started just before (e.g. Login on a forced
	 * logout) is not yet in the list and stays.
	 */
	public void exit() {
		finishAll();
	}
}
