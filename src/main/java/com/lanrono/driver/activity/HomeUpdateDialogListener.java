package com.lanrono.driver.activity;

import android.content.Intent;

import com.lanrono.driver.app.AppManager;
import com.lanrono.driver.server.MessageService;
import com.lanrono.driver.server.PinCheService;
import com.lanrono.driver.util.AppContextDelegate;
import com.umeng.update.UmengDialogButtonListener;

/**
 * Handles a button on the home page's update dialog. When status 6 arrives and
 * homePage.forceUpdate is set, it shows a toast, stops PinCheService and MessageService, finishes
 * the page and exits through AppManager. Every other case does nothing.
 */
class HomeUpdateDialogListener implements UmengDialogButtonListener {

	final HomePageOne homePage;

	HomeUpdateDialogListener(HomePageOne homePageOne) {
		homePage = homePageOne;
	}

	@Override
	public void onClick(int status) {
		if (status == 6 && homePage.forceUpdate) {
			AppContextDelegate.showToast(homePage.context, "非常抱歉，您需要更新应用才能继续使用");
			homePage.stopService(new Intent(homePage.context, PinCheService.class));
			homePage.stopService(new Intent(homePage.context, MessageService.class));
			homePage.finish();
			AppManager.getInstance().exit();
		}
	}
}
