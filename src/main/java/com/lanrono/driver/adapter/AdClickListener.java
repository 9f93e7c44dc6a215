/*
 * Opens the link of the ad selected in an AdPopupWindow, looking the ad up in ads by the popup's
 * selectedIndex.
 */
package com.lanrono.driver.adapter;

import android.content.Intent;
import android.view.View;

import com.lanrono.driver.activity.BaseWebView;
import com.lanrono.driver.bean.AdMode;

import java.util.List;

class AdClickListener implements View.OnClickListener {
	private final List ads;
	final AdPopupWindow dialog;

	AdClickListener(AdPopupWindow dialog, List ads) {
		this.dialog = dialog;
		this.ads = ads;
	}

	@Override
	public void onClick(View v) {
		// An ad with a null href does nothing and leaves the popup open; otherwise BaseWebView
		// gets the url with type 1001, and then the popup closes.
		if (((AdMode) ads.get(dialog.selectedIndex)).getHrefUrl() != null) {
			Intent intent = new Intent(dialog.context, BaseWebView.class);
			intent.putExtra("url", ((AdMode) ads.get(dialog.selectedIndex)).getHrefUrl());
			intent.putExtra("type", 1001);
			dialog.context.startActivity(intent);
			dialog.dismiss();
		}
	}
}
