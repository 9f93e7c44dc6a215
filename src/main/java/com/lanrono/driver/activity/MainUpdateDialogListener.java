package com.lanrono.driver.activity;

import com.lanrono.driver.util.AppContextDelegate;
import com.umeng.update.UmengDialogButtonListener;

/**
 * Handles a button on MainPageActivity's update dialog. Status 6 with needsUpdateCheck set shows a
 * toast and finishes the page; other statuses do nothing.
 */
class MainUpdateDialogListener implements UmengDialogButtonListener {
	
	final MainPageActivity mainPage;
	
	MainUpdateDialogListener (MainPageActivity main) {
		mainPage = main;
	}

	@Override
	public void onClick(int status) {
		if (status == 6 && mainPage.needsUpdateCheck) {
			AppContextDelegate.showToast(mainPage.context, "非常抱歉，您需要更新应用才能继续使用");
			
			mainPage.finish();
		}
	}
}
