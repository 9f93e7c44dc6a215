/*
 * Opens MyImageView for one picked image, passing imageDir joined to the path plus the adapter's
 * type. The result comes back under request code 1001, apart from the camera's 1. The adapter's
 * context must be an Activity.
 */
package com.lanrono.driver.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanrono.driver.activity.MyImageView;
import com.example.lanrono_driver.R;

class PhotoImageClickListener implements View.OnClickListener {
	private final String path;
	final PhotoPickerAdapter adapter;

	PhotoImageClickListener(PhotoPickerAdapter adapter,String path) {
		this.adapter=adapter;
		this.path=path;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, MyImageView.class);
		intent.putExtra("image_path", adapter.imageDir + path);
		intent.putExtra("type", adapter.type);
		((Activity) adapter.context).startActivityForResult(intent,
				1001);
		((Activity) adapter.context).overridePendingTransition(
				R.anim.push_right_in, R.anim.push_right_out);
	}
}
