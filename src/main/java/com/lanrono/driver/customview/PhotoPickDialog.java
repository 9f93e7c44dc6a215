/*
 * Offers taking a photo, picking one through PhotoListActivity, or cancelling, and prepares the
 * output files and crop request for the chosen image. Capture and crop targets are timestamped
 * files under imageDir on external storage; each creation overwrites photoPath, photoFile and
 * cropUri, so the getters report the most recent file. The host Activity receives results with
 * request codes 1000 (camera), 1001 (picker) and 0 (crop) and is expected to call startCrop and
 * the getters. mode picks the crop aspect ratio and, for 1 to 3, the info view shown in the title
 * area, added after a posted delay. The context must be an Activity, since several calls cast it.
 */
package com.lanrono.driver.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanrono.driver.activity.PhotoListActivity;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.util.ImageUtils;
import com.example.lanrono_driver.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoPickDialog extends Dialog implements View.OnClickListener,
		View.OnTouchListener {
	private Button takePhotoBtn, fromSdBtn, cancelBtn;
	/**
	 * Set by createCaptureUri and again by createCropOutputUri, so after startCrop these point at
	 * the crop output, not the camera file.
	 */
	public File photoFile;
	public String photoPath;
	private Uri captureUri;
	private Context context;
	private Uri cropUri;
	/**
	 * 0 gives a square crop and any other value a 4:3 crop; 1, 2 and 3 also choose the title view.
	 */
	private int mode = 0;
	public static final String imageDir = Environment
			.getExternalStorageDirectory()
			+ "/pinche/image/";
	/**
	 * Package-visible so the adder Runnables can add views to it; null until onCreate runs.
	 */
	LinearLayout titleLayout;
	/**
	 * Returns true for null, empty, or only spaces, tabs, CR and LF; the loop returns true once it
	 * passes the end and breaks at the first other character, so "  a" gives false.
	 */
	public static boolean isBlank(String s) {
		if ((s == null) || ("".equals(s)))
			return true;
		for (int i = 0;; i++) {
			if (i >= s.length())
				return true;
			char c = s.charAt(i);
			if ((c != ' ') && (c != '\t') && (c != '\r') && (c != '\n')) {
				break;
			}
		}
		return false;
	}

	public static String getFileExtension(String path) {
		if (isBlank(path))
			return "";
		// Text after the last dot, so "photo.JPG" gives "JPG"; with no dot in the file name it is "".
		int i = path.lastIndexOf('.');
		// A trailing dot, as in "photo.", gives "", and callers then fall back to jpg.
		return (i < 0 || path.indexOf('/', i) >= 0) ? "" : path.substring(i + 1);
	}

	/**
	 * Both branches build the same time_camera_ name; the first only creates the directory
	 * beforehand. Names have one-second precision, so two calls within the same second get the
	 * same path. Returns null, after a toast, when storage is not mounted.
	 */
	private Uri createCaptureUri() {
		// "mounted" is the value of Environment.MEDIA_MOUNTED.
		if (Environment.getExternalStorageState().equals("mounted")) {
			File dir = new File(imageDir);
			if (!dir.exists()) {
				dir.mkdirs();
				this.photoPath = (imageDir + "time_camera_"
						+ new SimpleDateFormat("yyyyMMddHHmmss")
								.format(new Date()) + ".jpg");
				this.photoFile = new File(this.photoPath);
				Uri uri = Uri.fromFile(this.photoFile);
				this.captureUri = uri;
				this.cropUri = uri;
				return this.captureUri;
			}
			this.photoPath = (imageDir
					+ "time_camera_"
					+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg");
			this.photoFile = new File(this.photoPath);
			Uri uri = Uri.fromFile(this.photoFile);
			this.captureUri = uri;
			this.cropUri = uri;
			return captureUri;
		} else{
			AppContext.showToast(context, "无法保存上传的头像，请检查SD卡是否挂载");
			return null;
		}
			
	}

	/**
	 * The extension is taken from the source path, falling back to ImageUtils.getDataColumnPath
	 * when uriToPath gives a blank path, and to jpg when no extension is found; a source ending in
	 * .png yields time_crop_<time>.png. Returns null without a toast when storage is not mounted,
	 * and leaves captureUri unchanged.
	 */
	public Uri createCropOutputUri(Activity activity, Uri sourceUri) {
		if (Environment.getExternalStorageState().equals("mounted")) {
			File dir = new File(imageDir);
			if (!dir.exists())
				dir.mkdirs();
			String time = new SimpleDateFormat("yyyyMMddHHmmss")
					.format(new Date());
			String path = ImageUtils.uriToPath(sourceUri);
			String ext = getFileExtension(isBlank(path) ? ImageUtils.getDataColumnPath(
					activity, sourceUri) : path);
			this.photoPath = (imageDir + "time_crop_" + time + "." + (isBlank(ext) ? "jpg" : ext));
			System.out.println("剪切路径" + this.photoPath);
			this.photoFile = new File(this.photoPath);
			Uri uri = Uri.fromFile(this.photoFile);
			this.cropUri = uri;
			return uri;
		} else
			return null;
	}

	public File getPhotoFile() {
		return this.photoFile;
	}

	/**
	 * Before onCreate titleLayout is null, so only the mode is stored and onCreate applies it;
	 * afterwards the title is cleared at once and the new view is added 100 ms later. Modes other
	 * than 1 to 3 leave the title as it is.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		if (titleLayout!=null) {
			if(mode==1){
				titleLayout.removeAllViews();
				View carInfoView=View.inflate(context, R.layout.view_car_info,
						null);
				// new Handler() binds to the calling thread's Looper, so this has to be called on
				// a Looper thread, which for view changes means the UI thread.
				new Handler().postDelayed(new CarInfoViewAdder(this, carInfoView), 100);
			}else if(mode==2){
				titleLayout.removeAllViews();
				View cardInfoView=View.inflate(context, R.layout.view_card_info,
						null);
				new Handler().postDelayed(new CardInfoViewAdder(this, cardInfoView), 100);
			}else if(mode==3){
				titleLayout.removeAllViews();
				View cardInfoView=View.inflate(context, R.layout.view_card_info,
						null);
				ImageView imageView=(ImageView) cardInfoView.findViewById(R.id.view_card_info_img);
				imageView.setImageResource(R.drawable.jsz_exp);
				new Handler().postDelayed(new ExpiredCardInfoViewAdder(this, cardInfoView), 100);
			}
		}
		
	}

	public PhotoPickDialog(Context context) {
		super(context, R.style.mmimagedialog);
		this.context = context;
	}

	/**
	 * Sends the crop action with the output from createCropOutputUri: mode 0 asks for 1:1 at
	 * 600x600, other modes 4:3 at 600x450, and the result comes back with request code 0.
	 */
	public void startCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("output",
				createCropOutputUri((Activity) this.context, uri));
		intent.putExtra("crop", "true");
		if(mode==0){
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 600);
			intent.putExtra("outputY", 600);
		}else{
			intent.putExtra("aspectX", 4);
			intent.putExtra("aspectY", 3);
			intent.putExtra("outputX", 600);
			intent.putExtra("outputY", 450);
		}
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		((Activity) this.context).startActivityForResult(intent, 0);
	}

	public String getPhotoPath() {
		return this.photoPath;
	}

	public Uri getCaptureUri() {
		return this.captureUri;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.takePhoto:
			Intent captureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// Also sets photoPath and captureUri, which the host reads through the getters when
			// the result arrives.
			Uri output = createCaptureUri();
			// Without storage there is nowhere to put the photo, so the camera is not opened.
			if (output == null)
				break;
			captureIntent
					.putExtra("output", output);
			((Activity) this.context).startActivityForResult(captureIntent, 1000);
			dismiss();
			break;
		case R.id.getPhotoFromSD:
			Intent pickIntent = new Intent();
			pickIntent.setClass(this.context, PhotoListActivity.class);
			pickIntent.putExtra("type", 2);
			((Activity) this.context).startActivityForResult(pickIntent, 1001);
			dismiss();
			break;
		case R.id.select_dialog_cancel:
			dismiss();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View contentView = View.inflate(this.context, R.layout.upload_photo, null);
		setContentView(contentView);
		this.takePhotoBtn = ((Button) findViewById(R.id.takePhoto));
		this.fromSdBtn = ((Button) findViewById(R.id.getPhotoFromSD));
		titleLayout=(LinearLayout) findViewById(R.id.select_image_title_ly);
		this.cancelBtn = ((Button) findViewById(R.id.select_dialog_cancel));
		// Applies a mode set before the dialog is shown, with a 1000 ms delay rather than the 100
		// ms in setMode.
		if(mode==1){
			titleLayout.removeAllViews();
			View carInfoView=View.inflate(context, R.layout.view_car_info,
					null);
			new Handler().postDelayed(new DelayedCarInfoViewAdder(this, carInfoView), 1000);
		}else if(mode==2){
			titleLayout.removeAllViews();
			View cardInfoView=View.inflate(context, R.layout.view_card_info,
					null);
			new Handler().postDelayed(new DelayedCardInfoViewAdder(this, cardInfoView), 1000);
		}else if(mode==3){
			titleLayout.removeAllViews();
			View cardInfoView=View.inflate(context, R.layout.view_card_info,
					null);
			ImageView imageView=(ImageView) cardInfoView.findViewById(R.id.view_card_info_img);
			imageView.setImageResource(R.drawable.jsz_exp);
			new Handler().postDelayed(new DelayedExpiredCardInfoViewAdder(this, cardInfoView), 1000);
		}
		this.cancelBtn.setOnClickListener(this);
		this.takePhotoBtn.setOnClickListener(this);
		this.fromSdBtn.setOnClickListener(this);
		contentView.setOnTouchListener(this);
	}

	/**
	 * Touches that no child consumes reach this listener, so tapping an empty area dismisses the
	 * dialog; returning false leaves the event to the view's own handling.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		dismiss();
		return false;
	}

}
