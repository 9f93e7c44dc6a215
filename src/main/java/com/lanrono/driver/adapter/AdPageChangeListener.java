/*
 * ViewPager listener for the ad pages of AdPopupWindow. Only page selection is handled; the scroll
 * callbacks are empty.
 */
package com.lanrono.driver.adapter;

import android.support.v4.view.ViewPager;

public class AdPageChangeListener implements ViewPager.OnPageChangeListener {

	final AdPopupWindow popup;
	
	public AdPageChangeListener(AdPopupWindow popup){
		this.popup = popup;
	}
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Keeps the popup's selectedIndex and indicator dot in step with the page shown.
	 */
	@Override
	public void onPageSelected(int position) {

		// position is the zero-based page index, so the first ad gives 0.
		popup.selectedIndex = position;
		popup.setSelectedDot(position);
	}

}
