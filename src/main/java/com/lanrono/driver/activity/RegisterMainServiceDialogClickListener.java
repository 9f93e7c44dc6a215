/*
 * On each click, builds and shows a dialog. Its positive button goes to ServiceCallDialogListener
 * and its negative button to ServiceDismissDialogListener. Both are given this listener, and the
 * call listener reaches the activity through it.
 */
package com.lanrono.driver.activity;

import android.view.View;

import com.lanrono.driver.adapter.DialogBuilder;

class RegisterMainServiceDialogClickListener implements View.OnClickListener {
	final RegisterMain activity;

	RegisterMainServiceDialogClickListener(RegisterMain activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogBuilder dialogBuilder = new DialogBuilder(activity);
		dialogBuilder.setMessage("40000-00000");
		dialogBuilder.setTitle("收不到验证码,请联系客服");
		dialogBuilder.setMessageStyle(1);
		dialogBuilder.setPositiveButton("确定", new ServiceCallDialogListener(this));
		dialogBuilder.setNegativeButton("取消", new ServiceDismissDialogListener(this));
		dialogBuilder.create().show();
	}
}
