/*
 * Registration step where the driver picks a head photo, its file path is stored in the
 * RegisterDriverInfo received under "info", and that object is passed on to RegisterPassword.
 * Tapping the image opens PhotoListActivity with request 1001. Its "path" result is scaled to 200
 * by 200, shown and recorded, and the sure button is enabled. onActivityResult also handles codes
 * 0 (crop finished), 1 (camera) and 7 (album) through PhotoPickDialog: camera and album images are
 * sent to cropping, and the cropped file is read by loadPhoto.
 */
package com.lanrono.driver.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.MediaColumns;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.lanrono.driver.Entity.RegisterDriverInfo;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.customview.PhotoPickDialog;
import com.lanrono.driver.util.ImageUtils;
import com.example.lanrono_driver.R;

import java.io.File;

public class UpLoadHead extends BaseActivity implements OnClickListener {
	public Bitmap headBitmap;
	private Context context;
	private RegisterDriverInfo driverInfo;
	private Button sureButton;
	private ImageView headImage;
	private PhotoPickDialog photoPicker;
	/**
	 * Cancelled at the start of every onActivityResult if it is showing.
	 */
	private Dialog progressDialog;

	@Override
	public void initListener() {
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
	}

	/**
	 * Called only after an image has been set; it enables the button and gives it the red
	 * background.
	 */
	private void enableSureButton() {
		sureButton.setEnabled(true);
		sureButton.setBackgroundResource(R.drawable.red_button);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_head);
		driverInfo = (RegisterDriverInfo) getIntent().getSerializableExtra(
				"info");
		context = this;
		headImage = (ImageView) findViewById(R.id.click_upload);
		sureButton = (Button) findViewById(R.id.sure);
		photoPicker = new PhotoPickDialog(context);
		sureButton.setOnClickListener(this);
		headImage.setOnClickListener(this);
	}

	private void goToPassword() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// driverInfo travels as a serializable extra, so the next page receives the head path set
		// here.
		bundle.putSerializable("info", driverInfo);
		intent.putExtras(bundle);
		intent.setClass(getApplicationContext(), RegisterPassword.class);
		startActivity(intent);
	}

	public void loadPhoto() {
		// Nothing happens when the picker holds no photo file. A file that no longer exists shows
		// a toast instead of being loaded.
		if (photoPicker.getPhotoFile() != null) {
			if (!photoPicker.getPhotoFile().exists()) {
				AppContext.showToast(context, "");
			} else {
				headBitmap = ImageUtils.loadScaledBitmap(photoPicker
						.getPhotoFile().toString(), 200, 200);
				headImage.setImageBitmap(headBitmap);
				driverInfo.setHead(photoPicker.getPhotoFile().toString());
				enableSureButton();
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Results other than RESULT_OK, such as a cancelled picker, leave the image and the sure
		// button unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:// 裁剪
				loadPhoto();
				break;
			case 1:// 拍照
				photoPicker.startCrop(photoPicker.getCaptureUri());
				break;
			case 7:// 相册
				try {
					// Resolves the album URI to a file path through the MediaStore DATA column,
					// then crops that file. Any exception along the way, such as an empty cursor,
					// shows a toast.
					String[] proj = { MediaColumns.DATA };
					Cursor cursor = context.getContentResolver().query(
							data.getData(), proj, null, null, null);
					int columnIndex = cursor
							.getColumnIndexOrThrow(MediaColumns.DATA);
					cursor.moveToFirst();
					Uri uri = Uri.fromFile(new File(cursor
							.getString(columnIndex)));
					photoPicker.startCrop(uri);
				} catch (Exception e) {
					AppContext.showToast(context, "");
				}
				break;
			case 1001:
				// The photo list returns the chosen file under "path". A null result intent is
				// ignored.
				if (data != null) {
					String path = data.getStringExtra("path");
					Bitmap head = ImageUtils.loadScaledBitmap(path, 200, 200);
					driverInfo.setHead(path);
					headImage.setImageBitmap(head);
					enableSureButton();
				}
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure:
			goToPassword();
			break;

		case R.id.click_upload:
			 Intent intent= new Intent();
			 intent.setClass(context, PhotoListActivity.class);
			 startActivityForResult(intent, 1001);
			break;
		default:
			break;
		}
	}

}
