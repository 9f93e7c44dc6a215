/*
 * Click handler that shares the page to the WeChat timeline, then dismisses the ShareDialog held
 * in the static instance field.
 */
package com.lanrono.driver.adapter;

import android.view.View;

class CircleShareListener implements View.OnClickListener {

	final ShareDialog dialog;

	CircleShareListener(ShareDialog dialog) {
		this.dialog = dialog;

	}

	@Override
	public void onClick(View v) {
		dialog.sendWebpage(true);
		ShareDialog.instance.dismiss();

	}

}
