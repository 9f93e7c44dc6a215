/*
 * Handles the JSON reply of an ad-list request for HomePageOne. The parsed list goes into
 * homePage.items and is cached as text in preferences under "adlist". That cache decides whether
 * the reminder image is shown and whether the ad popup opens.
 */
package com.lanrono.driver.activity;

import android.view.View;

import com.lanrono.driver.adapter.AdPopupWindow;
import com.lanrono.driver.bean.AdMode;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.net.NetManager.JSONObserver;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.util.PreferenceUtils;

import org.json.JSONObject;

class AdListObserver implements JSONObserver {

	final HomePageOne homePage;

	AdListObserver(HomePageOne homePageOne) {
		homePage = homePageOne;
	}

	@Override
	public void failure(String msg) {
	}

	@Override
	public void onstart() {
	}

	@Override
	public void success(String result) {
	}

	@Override
	public void success(JSONObject result) {

		// A reply whose success flag is false leaves items, the cache and the reminder image as
		// they were.
		ReturnMode returnMode = MessageBuilder.parseObject(result.toString(),
				ReturnMode.class);
		if (returnMode.getSuccess()) {
			homePage.items = MessageBuilder.parseArray(returnMode.getData()
					.toString(), AdMode.class);
			try {
				String adlistStr = PreferenceUtils.getString(homePage.context,
						"adlist", "");
				try {
					if (homePage.items.size() > 0) {

						PreferenceUtils.putString(homePage.context, "adlist",
								returnMode.getData().toString());
						homePage.remindImage.setVisibility(View.VISIBLE);
						// adlistStr was read before putString overwrote the cache, so this
						// compares the previous list with the new one. Identical text shows the
						// image without opening the popup again.
						if (!adlistStr.equals(returnMode.getData().toString())) {
							AdPopupWindow.getInstance(homePage.context, homePage.items)
									.toggle(homePage.remindImage);
						}
					} else {
						// An empty list clears the cache, so the next non-empty list always
						// differs from it and opens the popup.
						PreferenceUtils.putString(homePage.context, "adlist", "");
						homePage.remindImage.setVisibility(View.INVISIBLE);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}
	}
}
