package com.lanrono.driver.activity;

import com.lanrono.driver.view.DateCallback;

class HomeColorListener implements DateCallback {

	final HomePageOne homePage;

	HomeColorListener(HomePageOne homepageone) {
		homePage = homepageone;
	}

	@Override
	public void setReceiveSetting(int receiveType, int startHour, int endHour) {
		homePage.pendingCount = receiveType;
		homePage.baseFee = startHour;
		homePage.extraFee = endHour;
	}
}
