package com.lanrono.driver.activity;

import com.lanrono.driver.view.DateCallback;

class HomeReceiveModeListener implements DateCallback {

	final HomePageOne homePage;

	HomeReceiveModeListener(HomePageOne homepageone) {
		homePage = homepageone;
	}

	@Override
	public void setDate(int pendingCount, int onOrderCount, int healthBar) {
		homePage.pendingCount = pendingCount;
		homePage.baseFee = onOrderCount;
		homePage.extraFee = healthBar;
	}
}
