/*
 * Leaves the welcome page on click. A non-empty user key goes to HomePageOne and a null or empty
 * one to MainPageActivity. The welcome page then finishes, so back does not return to it.
 */
package com.lanrono.driver.activity;

import android.content.Intent;
import android.view.View;

import com.lanrono.driver.app.AppContext;

class WelcomeClickListener implements android.view.View.OnClickListener {
	final WelcomePage activity;

	WelcomeClickListener(WelcomePage page) {
		activity = page;
	}

	@Override
	public void onClick(View view) {
		if (AppContext.getUserKey() != null
				&& !AppContext.getUserKey().equals("")) {
			Intent i = new Intent(activity.context, HomePageOne.class);
			activity.startActivity(i);
		} else {
			Intent intent = new Intent(activity.context,
					MainPageActivity.class);
			activity.startActivity(intent);
		}
		activity.finish();
	}
}
