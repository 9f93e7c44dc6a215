/*
 * Fills a photo grid from a list of file paths, where the item "xiangji" marks a camera tile
 * instead of a photo. Photo cells load a 200×200 center-cropped thumbnail and open the viewer on
 * click. The camera tile starts a capture whose output Uri comes from createCameraUri.
 * cameraFilePath keeps the last generated path, so the host can read it with getCameraPath after
 * the capture result.
 */
package com.lanrono.driver.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.lanrono_driver.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class PhotoPickerAdapter extends BaseListAdapter {

	public String cameraFilePath;
	/**
	 * All camera shots go into this folder on external storage.
	 */
	private final String storageDir = Environment
			.getExternalStorageDirectory() + "/pinche/image/";
	int type = 0;

	String imageDir;

	public PhotoPickerAdapter(Context context, List items, int layoutId,String imageDir,int type) {
		super(context, items, layoutId);
		this.imageDir=imageDir;
		this.type = type;
	}

	/**
	 * Returns null when external storage is not mounted, and cameraFilePath then keeps its
	 * previous value. Otherwise it makes the folder and names the file "time_camera_" plus a
	 * 14-digit timestamp plus ".jpg". Two shots in the same second share one name.
	 */
	final Uri createCameraUri() {
		Uri uri = null;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File folder = new File(storageDir);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyyMMddHHmmss");
			String filename = "time_camera_"
					+ dateFormat.format(new Date()) + ".jpg";
			cameraFilePath = storageDir + filename;
			System.out.println(cameraFilePath);
			uri = Uri.fromFile(new File(cameraFilePath));
		}

		return uri;
	}

	public String getCameraPath() {
		return cameraFilePath;
	}

	@Override
	public void convert(ItemViewHolder holder, Object item) {
		bindImage(holder, (String) item);
	}

	public void bindImage(ItemViewHolder holder, String data) {
		// Cells are recycled, so the placeholder and unselected icon are set first to clear the
		// previous image's state.
		holder.setImageResource(R.id.id_item_image,
				R.drawable.timeline_image_loading);
		holder.setImageResource(R.id.id_item_select,
				R.drawable.picture_unselected);

		ImageView imageView = (ImageView) holder.findView(R.id.id_item_image);
		LinearLayout takePhoto = (LinearLayout) holder
				.findView(R.id.id_item_image_camera_ly);

		// Sentinel item for the camera tile rather than a real file path.
		if (data.equals("xiangji")) {
			takePhoto.setVisibility(View.VISIBLE);
			imageView.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.timeline_image_loading));
			takePhoto.setOnClickListener(new CameraClickListener(this));
		} else {
			takePhoto.setVisibility(View.GONE);
			Picasso.with(context).load(new File(data))
					.resize(200, 200).centerCrop()
					.config(Bitmap.Config.RGB_565).into(imageView);
			imageView.setOnClickListener(new PhotoImageClickListener(this,data));
		}

		// Removes any tint that a recycled cell may still carry.
		imageView.setColorFilter(null);

	}
	public static List pictures = new LinkedList();
}
