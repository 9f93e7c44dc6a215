package com.lanrono.driver.activity;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * Stores the update response on MainPageActivity and shows the update dialog when the check
 * returns status 0. Other statuses are ignored.
 */
class MainUpdateListener implements UmengUpdateListener {
	
	final MainPageActivity mainPage;
	
	MainUpdateListener (MainPageActivity main) {
		mainPage = main;
	}
	
	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		switch (updateStatus) {
		case 0: // has update
			mainPage.updateResponse = updateInfo;
			UmengUpdateAgent.showUpdateDialog(mainPage.context, updateInfo);
			break;
		default:
			break;
		}
		
	}
}
