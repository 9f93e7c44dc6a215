/*
 * Treats settling on either blank side page of OrderDialog's pager as a dismissal: pages 0 and 2
 * close the dialog and reset PushQueue to NONE, while page 1, the order, does nothing.
 */
package com.lanrono.driver.adapter;

import com.lanrono.driver.connect.PushQueue;
import com.lanrono.driver.status.DriverStatus;

/**
 * 页面切换监听
 * 
 */
public class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final OrderDialog dialog;

	public PageChangeListener(OrderDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int p) {
		// 切换页面后关闭弹窗
		if (p == 0 || p == 2) {
			dialog.dismiss();
			PushQueue.getInstance().init();
			PushQueue.getInstance().updateState(DriverStatus.NONE);
		}
	}
}
