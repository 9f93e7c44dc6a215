/*
 * DateCallback that copies the chosen receive type and its start and end hours into HomePageOne's
 * fields. It checks no range, so the values arrive exactly as the caller gives them.
 */
package com.lanrono.driver.activity;

import com.lanrono.driver.view.DateCallback;

class HomeReceiveModeListener implements DateCallback {

	final HomePageOne homePage;

	HomeReceiveModeListener(HomePageOne homePageOne) {
		homePage = homePageOne;
	}

	@Override
	public void setReceiveSetting(int receiveType, int startHour, int endHour) {
		homePage.receiveType = receiveType;
		homePage.startHour = startHour;
		homePage.endHour = endHour;
	}
}
