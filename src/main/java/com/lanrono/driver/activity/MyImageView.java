/*
 * Shows an image passed in the "image_path" extra inside a CropImageView so the user can rotate,
 * adjust the aspect ratio and crop it. onCreate first resolves a thumbnail in a fixed folder on
 * external storage, creating one with ImageUtils.compressImage if needed. It then decodes that
 * thumbnail and scales it up with scaleToScreen before showing it. The rotate, ratio toggle, seek
 * bars, guidelines spinner and crop button each get a listener object built from this activity and
 * the crop view. The aspect ratio fields survive instance-state saves, and any bitmaps held in
 * fields are recycled in onDestroy.
 */
package com.lanrono.driver.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.lanrono.cropper.CropImageView;
import com.lanrono.driver.app.AppConfig;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.util.ImageUtils;
import com.example.lanrono_driver.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyImageView extends BaseActivity {
	/**
	 * croppedBitmap holds the screen-scaled bitmap shown in the crop view; onDestroy recycles it
	 * and sourceBitmap when they are non-null.
	 */
	Bitmap sourceBitmap, croppedBitmap;
	int aspectRatioX = 10;
	int aspectRatioY = 10;
	File imageFile;
	String imagePath;

	String cameraFileName;

	/**
	 * Returns everything after the last separator. When there is none, lastIndexOf gives -1 and
	 * substring(0) returns the whole string; for example "/a/b/c.jpg" gives "c.jpg". Null or blank
	 * input gives "".
	 */
	public static String getFileName(String filepath) {
		if (isBlank(filepath)) {
			return "";
		}
		int pos = filepath.lastIndexOf(File.separator);
		return filepath.substring(pos + 1);
	}

	/**
	 * Only space, tab, CR and LF count as blank, so a string holding any other character,
	 * including other whitespace, is not blank. Null and "" are blank.
	 */
	public static boolean isBlank(String str) {
		int strLen;
		if (str == null || (strLen = str.length()) == 0) {
			return true;
		}
		for (int i = 0; i < strLen; i++) {
			if (!((str.charAt(i) == ' ') || (str.charAt(i) == '\t') || (str
					.charAt(i) == '\r') || (str.charAt(i) == '\n'))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns null when external storage is not mounted. Otherwise it makes sure
	 * AppConfig.imageDir exists and builds a name from a timestamp with one-second resolution, so
	 * two calls in the same second give the same name. The name is also kept in cameraFileName.
	 */
	final String createCameraFileName() {
		String fileName = null;
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {

			File tmp = new File(AppConfig.imageDir);
			if (!tmp.exists()) {
				tmp.mkdirs();
			}
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyyMMddHHmmss");
			Date curDate = new Date(System.currentTimeMillis());
			String dateStr = formatter.format(curDate);
			cameraFileName = "time_camera_" + dateStr + ".jpg";
			System.out.println(cameraFileName);
			fileName = cameraFileName;
		}
		return fileName;
	}

	/**
	 * Checks two candidates in the .data folder. For a path ending in "photo.jpg", it first looks
	 * for data + "photo.jpg" and returns it with a toast if it exists. Next it looks for data +
	 * "thumb_photo.jpg" and reuses that file, or else creates it by compressing the source.
	 * imagePath is set on every path except the IOException case, which returns null.
	 */
	final String getThumbnailPath(final String path) {
		String data = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/pinche/image/.data/";
		File file = new File(data);
		if (!file.exists()) {
			file.mkdirs();
		}
		String fileName = getFileName(path);
		String imgPath = data + fileName;
		file = new File(imgPath);
		if (file.exists()) {
			imagePath = imgPath;
			Toast.makeText(pageContext, imagePath, Toast.LENGTH_SHORT).show();
			return imagePath;
		}
		fileName = "thumb_" + fileName;
		imagePath = data + fileName;
		file = new File(imagePath);
		if (file.exists()) {
			imageFile = new File(imagePath);
		} else {
			try {
				ImageUtils.compressImage(getApplicationContext(), path,
						imagePath, 600, 80);
				imageFile = new File(imagePath);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		return imagePath;
	}

	/**
	 * Uses one factor for both axes. The height check runs after the width check, so it wins when
	 * both sides are smaller than the screen. For example, a 500x500 bitmap on a 1080x1920 screen
	 * gets 1080/500=2.16, then 1920/500=3.84, and ends up 1920x1920. A bitmap at least as large as
	 * the screen on both sides keeps scale 1 and is never shrunk. A null bitmap shows a toast,
	 * finishes the activity and returns null.
	 */
	public Bitmap scaleToScreen(Bitmap srcBitmap) {
		Bitmap distBitmap = null;
		if (srcBitmap == null) {
			AppContext.showToast(this, "不支持的图片类型");
			finish();
		} else {
			float sx = 1, sy = 1;

			WindowManager wm = (WindowManager) getBaseContext()
					.getSystemService(Context.WINDOW_SERVICE);
			int w_screen = wm.getDefaultDisplay().getWidth();
			int h_screen = wm.getDefaultDisplay().getHeight();

			if (srcBitmap.getWidth() < w_screen)
				sx = sy = (float) w_screen / srcBitmap.getWidth();

			if (srcBitmap.getHeight() < h_screen)
				sx = sy = (float) h_screen / srcBitmap.getHeight();

			Matrix matrix = new Matrix();
			matrix.postScale(sx, sy);

			distBitmap = Bitmap.createBitmap(srcBitmap, 0, 0,
					srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
		}
		return distBitmap;
	}

	/**
	 * Read from the "type" extra: 0 fixes the crop box to 50:50, and any other value fixes it to
	 * 40:30.
	 */
	private int imageType = 0;

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
	}

	@Override
	public void initListener() {

	}

	/**
	 * Any key press finishes the activity, and the event is still passed on to super.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
		}
		return super.dispatchKeyEvent(event);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_imageview);
		imageType = getIntent().getIntExtra("type", 0);
		final CropImageView cropImageView = (CropImageView) findViewById(R.id.CropImageView);
		SeekBar aspectRatioXSeek = (SeekBar) findViewById(R.id.aspectRatioXSeek);
		SeekBar aspectRatioYSeek = (SeekBar) findViewById(R.id.aspectRatioYSeek);
		ToggleButton fixedAspectRatioToggle = (ToggleButton) findViewById(R.id.fixedAspectRatioToggle);
		Spinner showGuidelinesSpin = (Spinner) findViewById(R.id.showGuidelinesSpin);

		// The thumbnail path, not the original path, is what gets decoded and shown.
		String filePath = getThumbnailPath(getIntent().getStringExtra(
				"image_path"));

		try {
			Bitmap srcBitmap = ImageUtils.decodeBitmapFromPath(filePath);
			croppedBitmap = scaleToScreen(srcBitmap);
			cropImageView.setImageBitmap(croppedBitmap);
		} catch (OutOfMemoryError e) {
			AppContext.showToast(this, "打开失败");
			finish();
			return;
		}

		// The seek bars start disabled and are handed, with the toggle, to
		// CropAspectRatioListener.
		aspectRatioXSeek.setEnabled(false);
		aspectRatioYSeek.setEnabled(false);
		showGuidelinesSpin.setSelection(1);

		Button rotateButton = (Button) findViewById(R.id.Button_rotate);
		rotateButton.setOnClickListener(new CropRotateClickListener(this,
				cropImageView));

		cropImageView.setFixedAspectRatio(true);
		if (imageType == 0) {
			cropImageView.setAspectRatio(50, 50);
		} else {
			cropImageView.setAspectRatio(40, 30);
		}

		cropImageView.setGuidelines(2);
		fixedAspectRatioToggle
				.setOnCheckedChangeListener(new CropAspectRatioListener(this,
						cropImageView, aspectRatioXSeek, aspectRatioYSeek));

		final TextView aspectRatioXView = (TextView) findViewById(R.id.aspectRatioX);
		aspectRatioXSeek
				.setOnSeekBarChangeListener(new CropRatioXSeekListener(this,
						cropImageView, aspectRatioXView));

		final TextView aspectRatioYView = (TextView) findViewById(R.id.aspectRatioY);
		aspectRatioYSeek
				.setOnSeekBarChangeListener(new CropRatioYSeekListener(this,
						cropImageView, aspectRatioYView));

		showGuidelinesSpin
				.setOnItemSelectedListener(new GuidelinesItemListener(this,
						cropImageView));

		Button getCroppedImageButton = (Button) findViewById(R.id.Button_crop);
		getCroppedImageButton.setOnClickListener(new CropClickListener(this,
				cropImageView));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (sourceBitmap != null)
				sourceBitmap.recycle();
			sourceBitmap = null;

			if (croppedBitmap != null)
				croppedBitmap.recycle();
			croppedBitmap = null;

			System.gc();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keys must match those written in onSaveInstanceState. getInt returns 0 for a missing key.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		aspectRatioX = savedInstanceState.getInt("ASPECT_RATIO_X");
		aspectRatioY = savedInstanceState.getInt("ASPECT_RATIO_Y");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("ASPECT_RATIO_X", aspectRatioX);
		outState.putInt("ASPECT_RATIO_Y", aspectRatioY);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
