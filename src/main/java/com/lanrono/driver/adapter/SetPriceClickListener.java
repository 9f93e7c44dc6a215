/*
 * Hands the shown order to the SetPrice activity: the PushMode goes into the extras under "mode",
 * the dialog records priceSet and closes, and the driver state becomes ISSETPICE.
 */
package com.lanrono.driver.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanrono.driver.activity.SetPrice;
import com.lanrono.driver.bean.PushMode;
import com.lanrono.driver.connect.PushQueue;
import com.lanrono.driver.status.DriverStatus;

class SetPriceClickListener implements View.OnClickListener {
	private final PushMode mode;
	final OrderDialog dialog;

	SetPriceClickListener(OrderDialog dialog, PushMode mode) {
		this.dialog = dialog;
		this.mode = mode;
	}

	@Override
	public void onClick(View v) {
		// 设置价格
		Intent intent = new Intent();
		intent.setClass(dialog.context, SetPrice.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("mode", mode);
		intent.putExtras(bundle);
		dialog.context.startActivity(intent);
		dialog.priceSet = true;
		// Dialog.cancel closes the dialog through dismiss, which also stops the voice; unlike the
		// cancel button, this path does not call PushQueue.init.
		dialog.cancel();
		PushQueue.getInstance().updateState(DriverStatus.ISSETPICE);
	}
}
