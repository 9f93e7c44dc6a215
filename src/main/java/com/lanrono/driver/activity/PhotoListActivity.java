/*
 * Lets the user pick a photo from the device's image store, or take one with the camera, and
 * returns the result to its caller. onCreate reads the screen height and the "type" extra, binds
 * the views, loads every image row from MediaStore grouped into albums by bucket, and attaches the
 * bottom-bar listener. showPhotos flattens all albums into one newest-first grid, while
 * onDirSelected shows a single album chosen from the popup that showDirPopup builds. Each grid
 * list starts with a "xiangji" entry ahead of the photo paths. A camera shot goes through
 * MyImageView, and that screen's result is handed back to the caller.
 */
package com.lanrono.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrono.driver.adapter.ImageLoader;
import com.lanrono.driver.adapter.OnDirSelectListener;
import com.lanrono.driver.adapter.PhotoDirPopup;
import com.lanrono.driver.adapter.PhotoPickerAdapter;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.PhotoAibum;
import com.lanrono.driver.bean.PhotoItem;
import com.example.lanrono_driver.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PhotoListActivity extends BaseActivity implements
		OnDirSelectListener {

	private GridView photoGrid;
	private PhotoPickerAdapter pickerAdapter;
	private TextView dirNameText;
	private TextView totalCountText;
	RelativeLayout bottomLayout;
	private int screenHeight;

	/**
	 * loadAlbums reads the path, id, bucket id, bucket name and DATE_ADDED from these columns; the
	 * store keeps DATE_ADDED in seconds since the epoch.
	 */
	private static final String[] PROJECTION = new String[] {
			MediaStore.Images.Media.DISPLAY_NAME,
			MediaStore.Images.Media.DATA, MediaStore.Images.Media.LONGITUDE,
			MediaStore.Images.Media._ID,
			MediaStore.Images.Media.BUCKET_ID,
			MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
			MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_ADDED };
	// 相册集
	private List<PhotoAibum> albums = new ArrayList<PhotoAibum>();
	PhotoDirPopup dirPopup;
	PhotoAibum album;
	int selectedIndex = 0;
	/**
	 * Read from the "type" intent extra; passed to each adapter and forwarded to MyImageView.
	 */
	private int photoType = 0;
	private List photos = new ArrayList();
	private List paths = new ArrayList<String>();
	private Handler handler = new PhotoListHandler(this);
	private HashSet pathSet = new HashSet<String>();

	/**
	 * The first pass keeps paths that contain "DCIM" after the first character or end in .png,
	 * .jpeg, .JPG or .PNG. It appends to the photos field without clearing it. If that yields 10
	 * or fewer photos, both lists are rebuilt over all albums using only the ending test, which
	 * also accepts .jpg. For example, a device with 6 DCIM matches falls back to every file with
	 * one of those five endings.
	 */
	final void showPhotos() {

		// 压缩到一个list
		for (PhotoAibum photoAlbum : albums) {
			List<PhotoItem> bit = photoAlbum.getBitList();
			for (PhotoItem photoItem : bit) {
				try {
					if (photoItem.getPath() == null)
						continue;
					if (photoItem.getPath().indexOf("DCIM") > 0
							|| photoItem.getPath().endsWith(".png")
							|| photoItem.getPath().endsWith(".jpeg")
							|| photoItem.getPath().endsWith(".JPG")
							|| photoItem.getPath().endsWith(".PNG")){
						photos.add(photoItem);
					}
						
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		photos = sortByTime(photos);
		paths = new ArrayList<String>();
		// The "xiangji" entry always holds position 0, ahead of the photo paths.
		paths.add("xiangji");
		for (Object photoItem : photos) {
			if (((PhotoItem) photoItem).getPath() != null) {
				paths.add(((PhotoItem) photoItem).getPath());
			}
		}
		if (photos.size() <= 10) {
			photos = new ArrayList<PhotoItem>();
			paths = new ArrayList<String>();
			paths.add("xiangji");
			for (PhotoAibum photoAlbum : albums) {
				List<PhotoItem> bit = photoAlbum.getBitList();
				for (PhotoItem photoItem : bit) {
					try {
						if (photoItem.getPath() == null)
							continue;
						if (photoItem.getPath().endsWith(".jpg")
								|| photoItem.getPath().endsWith(".png")
								|| photoItem.getPath().endsWith(".jpeg")
								|| photoItem.getPath().endsWith(".JPG")
								|| photoItem.getPath().endsWith(".PNG")){
							photos.add(photoItem);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
			photos = sortByTime(photos);
			for (Object photoItem : photos) {
				paths.add(((PhotoItem) photoItem).getPath());
			}
		}
		photoAdapter = new PhotoPickerAdapter(this, paths, R.layout.grid_item,
				"", photoType);
		photoGrid.setAdapter(photoAdapter);
		dirNameText.setText("相机目录");
		// The "xiangji" entry is not a photo, so it is left out of the count.
		totalCountText.setText((paths.size() - 1) + "张");
	}

	/**
	 * The popup spans the full width and 70% of the screen height, for example 1344 px on a 1920
	 * px screen. It reports dismissal to PopupDismissListener and album choices to this activity.
	 */
	final void showDirPopup() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(R.layout.list_dir, null);

		dirPopup = new PhotoDirPopup(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (screenHeight * 0.7), albums, contentView);

		dirPopup.setOnDismissListener(new PopupDismissListener(this));
		dirPopup.setDirSelectListener(this);
	}

	private void initListeners() {
		bottomLayout.setOnClickListener(new PopupShowClickListener(this));

	}

	private PhotoPickerAdapter photoAdapter;

	@Override
	public void initData() {

	}

	public void setContext(Context context) {
	}

	@Override
	public void initView() {
		setContext(pageContext);
		photoGrid = (GridView) findViewById(R.id.id_gridView);
		dirNameText = (TextView) findViewById(R.id.id_choose_dir);
		totalCountText = (TextView) findViewById(R.id.id_total_count);
		bottomLayout = (RelativeLayout) findViewById(R.id.id_bottom_lyy);
		
	}

	@Override
	public void initListener() {

	}

	/**
	 * Rebuilds the grid from one album with the same five-ending filter as the fallback, newest
	 * first, with "xiangji" at position 0. The count label shows the album's stored count, which
	 * includes files the filter dropped.
	 */
	@Override
	public void onDirSelected(PhotoAibum dir) {
		List single = dir.getBitList();

		photos = new ArrayList();
		try {
			for (Object photoItem : single) {
				if (((PhotoItem) photoItem).getPath() == null)
					continue;
				if (((PhotoItem) photoItem).getPath().endsWith(".jpg")
						|| ((PhotoItem) photoItem).getPath().endsWith(".png")
						|| ((PhotoItem) photoItem).getPath().endsWith(".jpeg")
						|| ((PhotoItem) photoItem).getPath().endsWith(".JPG")
						|| ((PhotoItem) photoItem).getPath().endsWith(".PNG")){
					photos.add(photoItem);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		photos = sortByTime(photos);

		paths = new ArrayList<String>();
		paths.add("xiangji");
		for (Object photoItem : photos) {
			paths.add(((PhotoItem) photoItem).getPath());
		}

		photoAdapter = new PhotoPickerAdapter(this, paths, R.layout.grid_item,
				"", photoType);
		photoGrid.setAdapter(photoAdapter);
		totalCountText.setText(dir.getCount() + "张");
		dirNameText.setText(dir.getName());
		// Closing the popup here relies on showDirPopup having created it.
		dirPopup.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 passes the adapter's camera path on to MyImageView.
		// Request 1001 hands that result back to this screen's caller and closes the picker.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				Intent intent = new Intent(this, MyImageView.class);
				intent.putExtra("image_path", photoAdapter.getCameraPath());
				intent.putExtra("type", this.photoType);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				startActivityForResult(intent, 1001);
			} else if (requestCode == 1001) {

				setResult(resultCode, data);
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_list);

		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// screenHeight must be set before showDirPopup sizes the popup from it.
		screenHeight = outMetrics.heightPixels;
		pageContext = this;
		photoType = getIntent().getIntExtra("type", 0);
		initView();
		albums = loadAlbums();
		initListeners();

	}

	/**
	 * Walks every image row and groups the rows into one album per bucket id. The count is kept as
	 * a decimal string and raised by parsing it. The cover id is the first row's image id, and the
	 * path is overwritten by every row, so it ends as the last row's file. Album order follows
	 * HashMap key order, which is not defined. Message 0 goes to the handler only after a complete
	 * load; any exception shows a toast and returns an empty list.
	 */
	private List loadAlbums() {
		List<PhotoAibum> piclist = null;
		try {
			piclist = new ArrayList<PhotoAibum>();
			// 获取所有图片资源
			Cursor cursor = MediaStore.Images.Media.query(
					getContentResolver(),
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION);

			Map<String, PhotoAibum> picmap = new HashMap<String, PhotoAibum>();

			while (cursor.moveToNext()) {
				String data = cursor.getString(cursor
						.getColumnIndex(MediaStore.Images.Media.DATA));
				String imgid = cursor.getString(cursor
						.getColumnIndex(MediaStore.Images.Media._ID));
				String albumid = cursor
						.getString(cursor
								.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
				String albumname = cursor
						.getString(cursor
								.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
				long time = cursor.getLong(cursor
						.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
				if (picmap.containsKey(albumid)) {
					PhotoAibum album = picmap.get(albumid);
					album.setCount(String
							.valueOf(Integer.parseInt(album.getCount()) + 1));
					album.getBitList().add(
							new PhotoItem(Integer.valueOf(imgid), data, time));
					album.setPath(data);
				} else {
					PhotoAibum al = new PhotoAibum();
					al.setName(albumname);
					al.setBitmap(Integer.parseInt(imgid));
					al.setCount("1");
					al.getBitList().add(
							new PhotoItem(Integer.valueOf(imgid), data, time));
					picmap.put(albumid, al);
					al.setPath(data);
				}
			}
			cursor.close();
			Iterator<String> iterator = picmap.keySet().iterator();
			while (iterator.hasNext()) {
				piclist.add(picmap.get(iterator.next()));
			}
			handler.sendEmptyMessage(0);
		} catch (Exception e) {
			AppContext.showToast(pageContext, "相册打开失败");
			piclist = new ArrayList<PhotoAibum>();
		}
		return piclist;
	}

	/**
	 * Drops the list references and releases the shared ImageLoader; a failure there is only
	 * printed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (pickerAdapter != null)
			pickerAdapter = null;
		if (albums != null)
			albums = null;
		try {
			ImageLoader.getInstance().release();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Bubble sort in place by getTime, largest first. Equal times are never swapped, so they keep
	 * their order, and a null list becomes a new empty list. Example: times 5, 9, 7 become 9, 5, 7
	 * and then 9, 7, 5 in the first pass, and the second pass swaps nothing.
	 */
	public List sortByTime(List list) {
		if (list == null) {
			list = new ArrayList();
		} else {
			PhotoItem a;
			// bubble sort, newest first
			for (int i = 0; i < list.size() - 1; i++)
				for (int j = 0; j < list.size() - i - 1; j++) {
					if ((((PhotoItem) list.get(j)).getTime() < ((PhotoItem) list.get(j + 1))
							.getTime())) {
						a = (PhotoItem) list.get(j);
						list.set(j, list.get(j + 1));
						list.set(j + 1, a);
					}
				}
		}
		return list;
	}

}
