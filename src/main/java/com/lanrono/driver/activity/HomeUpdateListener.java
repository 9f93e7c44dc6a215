package com.lanrono.driver.activity;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * When the update check returns status 0, stores the response on the home page and shows the
 * update dialog. Any other status is ignored.
 */
class HomeUpdateListener implements UmengUpdateListener {

	final HomePageOne homePage;

	HomeUpdateListener(HomePageOne homePageOne) {
		homePage = homePageOne;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		switch (updateStatus) {
		case 0: // has update
			homePage.updateResponse = updateInfo;
			UmengUpdateAgent.showUpdateDialog(homePage.context, updateInfo);
			break;
		default:
			break;
		}

	}
}
