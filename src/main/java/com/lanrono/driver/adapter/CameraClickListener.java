package com.lanrono.driver.adapter;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.lanrono.driver.app.AppContext;
import com.example.lanrono_driver.R;

class CameraClickListener implements View.OnClickListener {
	final PhotoPickerAdapter adapter;

	CameraClickListener(PhotoPickerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		try {
			// The host activity sees the result under request code 1. Any exception, such as a
			// missing camera app, is shown as a failure.
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					adapter.createCameraUri());
			((Activity) adapter.context).startActivityForResult(intent,
					1);
			((Activity) adapter.context).overridePendingTransition(
					R.anim.push_right_in, R.anim.push_right_out);
		} catch (Exception e) {
			AppContext.showToast(adapter.context, "相机打开失败");
		}
	}
}
