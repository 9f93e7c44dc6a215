package com.lanrono.driver.activity;

/**
 * Runnable that asks the home page's order manager to request driver initialisation again; it does
 * nothing while the manager is null.
 */
class HomeRefreshRunnable implements Runnable {

	final HomePageOne homePage;

	HomeRefreshRunnable(HomePageOne homePageOne) {
		homePage = homePageOne;
	}

	@Override
	public void run() {
		if (null != homePage.orderManager) {
			homePage.orderManager.requestDriverInit();
		}
	}
}
