/*
 * Registration step where the driver supplies a car photo, its path is stored in
 * RegisterDriverInfo through setCarPic, and the object is forwarded to UpLoadHead. Tapping the
 * image shows the PhotoPickDialog, which is set to mode 1. Its results return here as 1000
 * (camera, sent to cropping), 7 (album, resolved through MediaStore and then cropped) and 0 (crop
 * finished, read by loadPhoto); 1001 accepts a ready file path. Each successful load scales the
 * image to 200 by 200, shows it and enables the sure button.
 */
package com.lanrono.driver.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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

public class UploadCarPhoto extends BaseActivity implements OnClickListener {
	public Bitmap carBitmap;
	private Context context;
	private final String imageDir = Environment.getExternalStorageDirectory()
			+ "/pinche/image/";
	private ImageView carImage;
	private PhotoPickDialog photoPicker;
	private final int requestCamera = 1;
	private final int requestAlbum = 2;
	private RegisterDriverInfo driverInfo;
	private Button sureButton;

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
	 * Called only once a car image is shown; it enables the button and gives it the red
	 * background.
	 */
	private void enableSureButton() {
		sureButton.setEnabled(true);
		sureButton.setBackgroundResource(R.drawable.red_button);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_carphoto);
		driverInfo = (RegisterDriverInfo) getIntent().getSerializableExtra(
				"info");
		context = this;
		carImage = (ImageView) findViewById(R.id.click_upload);
		sureButton = (Button) findViewById(R.id.sure);
		sureButton.setOnClickListener(this);
		carImage.setOnClickListener(this);
		photoPicker = new PhotoPickDialog(context);
		// Mode 1 is set before any show(), so the picker is configured before the first tap.
		photoPicker.setMode(1);
	}

	private void goToHead() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Passed on as a serializable extra, so UpLoadHead and the later steps keep the car photo
		// path.
		bundle.putSerializable("info", driverInfo);
		intent.putExtras(bundle);
		intent.setClass(getApplicationContext(), UpLoadHead.class);
		startActivity(intent);
	}

	public void loadPhoto() {
		// Nothing happens when the picker holds no photo file. A missing file shows a toast
		// instead of being loaded.
		if (photoPicker.getPhotoFile() != null) {
			if (!photoPicker.getPhotoFile().exists()) {
				AppContext.showToast(context, "");
			} else {
				carBitmap = ImageUtils.loadScaledBitmap(photoPicker
						.getPhotoFile().toString(), 200, 200);
				carImage.setImageBitmap(carBitmap);
				driverInfo.setCarPic(photoPicker.getPhotoFile().toString());
				enableSureButton();
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK leave the image and the sure button unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:// 裁剪
				loadPhoto();
				break;
			case 1000:// 拍照
				photoPicker.startCrop(photoPicker.getCaptureUri());
				break;
			case 1001:
				// The chosen file arrives under "path". A null result intent is ignored.
				if (data != null) {
					String path = data.getStringExtra("path");
					carBitmap = ImageUtils.loadScaledBitmap(path, 200, 200);
					carImage.setImageBitmap(carBitmap);
					driverInfo.setCarPic(path);
					enableSureButton();
				}
				break;
			case 7:// 相册
				// Declared outside the try so that finally can close it on both success and
				// failure.
				Cursor cursor = null;
				try {
					String[] proj = { MediaColumns.DATA };
					cursor = context.getContentResolver().query(
							data.getData(), proj, null, null, null);
					// Reads the file path from the MediaStore DATA column of the first row. An
					// empty result or a missing column throws, which shows a toast.
					int columnIndex = cursor
							.getColumnIndexOrThrow(MediaColumns.DATA);
					cursor.moveToFirst();
					Uri uri = Uri.fromFile(new File(cursor
							.getString(columnIndex)));
					photoPicker.startCrop(uri);
				} catch (Exception e) {
					AppContext.showToast(context, "");
				} finally {
					if (cursor != null)
						cursor.close();
				}
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		// The sure button moves on to the head-photo step; the image opens the photo picker.
		switch (v.getId()) {
		case R.id.sure:
			goToHead();
			break;
		case R.id.click_upload:
			photoPicker.show();
			break;
		default:
			break;
		}
	}
}
