/*
 * Click handler that shares the page to a single WeChat chat, then dismisses the ShareDialog held
 * in the static instance field.
 */
package com.lanrono.driver.adapter;

import android.view.View;

class WeixinShareListener implements View.OnClickListener {

	final ShareDialog dialog;

	WeixinShareListener(ShareDialog dialog) {
		this.dialog = dialog;

	}

	@Override
	public void onClick(View v) {
		dialog.sendWebpage(false);
		ShareDialog.instance.dismiss();
	}

}
