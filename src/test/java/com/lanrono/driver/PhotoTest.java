/*
 * Robolectric tests of picking and cropping photos. PhotoListActivity lists pictures from a fake
 * media store, MyImageView crops one, and UploadCarPhoto and UpLoadHead collect the car photo and
 * head shot into RegisterDriverInfo. Before each test, external storage is mounted, the fake
 * store's rows are cleared and its provider is registered under MediaStore.AUTHORITY. Robolectric
 * does not deliver activity results, so each is recorded with opened() and handed back by
 * receiveResult. photo() writes an image of a set size, and ratio() checks the shape of what a
 * crop produced.
 */
package com.lanrono.driver;

import static com.lanrono.driver.RegisterTest.open;
import static com.lanrono.driver.RegisterTest.opened;
import static com.lanrono.driver.RegisterTest.photo;
import static com.lanrono.driver.RegisterTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.lanrono_driver.R;
import com.lanrono.driver.Entity.RegisterDriverInfo;
import com.lanrono.driver.activity.MyImageView;
import com.lanrono.driver.activity.PhotoListActivity;
import com.lanrono.driver.activity.RegisterPassword;
import com.lanrono.driver.activity.UpLoadHead;
import com.lanrono.driver.activity.UploadCarPhoto;
import com.lanrono.driver.bean.PhotoAibum;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest extends AppTest {

	/**
	 * The camera folder on the fake external storage, set afresh before each test.
	 */
	File camera;

	@Before
	public void mediaStore() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		RegisterTest.Media.photos.clear();
		// Registers RegisterTest.Media as the media store's provider, so the activities' queries
		// read the rows added in this class.
		Robolectric.setupContentProvider(RegisterTest.Media.class, MediaStore.AUTHORITY);
		camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
	}

	/** A picture on the device, as the media store lists it. */
	static String stored(File dir, String name, int id, String bucket, long added) throws Exception {
		String path = photo(new File(dir, name), 800, 600);
		// The values must follow the column order RegisterTest.Media serves. The album id is the
		// bucket name's hashCode, so pictures with the same bucket name group into one album.
		RegisterTest.Media.photos.add(new Object[] { name, path, 0, id, bucket.hashCode(), bucket, 1000, added });
		return path;
	}

	/** Width over height of a JPEG file. */
	static double ratio(String path) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// Only the dimensions are read; no pixels are decoded.
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		// For example, an 800x600 file gives 800 / 600 = 1.333.
		return bounds.outWidth / (double) bounds.outHeight;
	}

	/**
	 * Crops on the crop screen and returns the "path" it hands back. The screen names its files by
	 * the second (as the camera's are named), so a crop waits for the next second, as a user would.
	 */
	static String crop(MyImageView cropper) throws Exception {
		long second = System.currentTimeMillis() / 1000;
		// Spins until the clock second changes, so two crops in one second cannot share a file
		// name.
		while (System.currentTimeMillis() / 1000 == second)
			Thread.sleep(20);
		cropper.findViewById(R.id.Button_crop).performClick();
		assertTrue(cropper.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
		return shadowOf(cropper).getResultIntent().getStringExtra("path");
	}

	static MyImageView cropScreen(String path, int type) {
		return open(MyImageView.class, new Intent().putExtra("image_path", path).putExtra("type", type));
	}

	@Test
	public void pickerListsTheAlbumsNewestFirstAndHandsTheCroppedPhotoBack() throws Exception {
		// The "added" values 100, 300 and 200 fix the grid order: the camera tile, then b.jpg
		// (300), s.png (200) and a.jpg (100).
		String old = stored(camera, "a.jpg", 1, "Camera", 100);
		String newest = stored(camera, "b.jpg", 2, "Camera", 300);
		String shot = stored(new File(Environment.getExternalStorageDirectory(), "Pictures"), "s.png", 3, "Screenshots", 200);
		PhotoListActivity list = Robolectric.buildActivity(PhotoListActivity.class, new Intent().putExtra("type", 2))
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) list.findViewById(R.id.id_gridView);
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals("xiangji", grid.getAdapter().getItem(0));
		assertEquals(newest, grid.getAdapter().getItem(1));
		assertEquals(shot, grid.getAdapter().getItem(2));
		assertEquals(old, grid.getAdapter().getItem(3));
		assertEquals("3张", ((TextView) list.findViewById(R.id.id_total_count)).getText().toString());

		list.findViewById(R.id.id_bottom_lyy).performClick();
		// Opening the album list dims the screen to 0.3 alpha; choosing an album restores it to
		// 1.0.
		PopupWindow albums = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(albums.isShowing());
		assertEquals(0.3f, list.getWindow().getAttributes().alpha, 0.01f);
		ListView dirs = (ListView) albums.getContentView().findViewById(R.id.id_list_dir);
		// The album order is not fixed, so the Screenshots row is found by checking the first
		// row's name.
		int screenshots = "Camera".equals(((PhotoAibum) dirs.getAdapter().getItem(0)).getName()) ? 1 : 0;
		tapRow(dirs, screenshots);
		assertFalse(albums.isShowing());
		assertEquals(1.0f, list.getWindow().getAttributes().alpha, 0.01f);
		assertEquals("Screenshots", ((TextView) list.findViewById(R.id.id_choose_dir)).getText().toString());
		assertEquals("1张", ((TextView) list.findViewById(R.id.id_total_count)).getText().toString());
		// The camera tile plus the album's single picture.
		assertEquals(2, grid.getAdapter().getCount());

		grid.getAdapter().getView(1, null, grid).findViewById(R.id.id_item_image).performClick();
		IntentForResult cropping = opened(list, MyImageView.class);
		// Tapping a picture opens the crop screen for result under request 1001.
		assertEquals(1001, cropping.requestCode);
		assertEquals(shot, cropping.intent.getStringExtra("image_path"));
		MyImageView cropper = open(MyImageView.class, cropping.intent);
		String path = crop(cropper);
		shadowOf(list).receiveResult(cropping.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		assertEquals(path, shadowOf(list).getResultIntent().getStringExtra("path"));
		// With type 2 the crop keeps 4:3, the same shape as the 800x600 source.
		assertEquals(4 / 3.0, ratio(path), 0.01);
	}

	@Test
	public void cameraTileTakesAPictureAndCropsIt() throws Exception {
		PhotoListActivity list = Robolectric.buildActivity(PhotoListActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) list.findViewById(R.id.id_gridView);
		// No type extra and an empty store: the count is 0 and only the camera tile shows.
		assertEquals("0张", ((TextView) list.findViewById(R.id.id_total_count)).getText().toString());
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_item_image_camera_ly).performClick();
		// The capture intent names no component; request code 1 tells the result apart.
		IntentForResult shot = opened(list, null);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		assertEquals(1, shot.requestCode);
		// Writes a 600x800 picture where the camera would have saved it, before the result is
		// delivered.
		String taken = photo(new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 600, 800);
		shadowOf(list).receiveResult(shot.intent, Activity.RESULT_OK, null);
		IntentForResult cropping = opened(list, MyImageView.class);
		assertEquals(1001, cropping.requestCode);
		assertEquals(taken, cropping.intent.getStringExtra("image_path"));
		// Without a type, the crop comes out square.
		assertEquals(1.0, ratio(crop(open(MyImageView.class, cropping.intent))), 0.01);
	}

	@Test
	public void closedPickersLeaveNoImageLoaderThreadRunning() throws Exception {
		for (int i = 0; i < 2; i++)
			Robolectric.buildActivity(PhotoListActivity.class).setup().destroy();
		waitFor(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getSimpleName().equals("LoaderThread")));
	}

	@Test
	public void cropScreenKeepsItsAspectRatioRotatesAndCropsFreely() throws Exception {
		String path = photo(new File(camera, "c.jpg"), 800, 600);
		MyImageView cropper = cropScreen(path, 2);
		SeekBar x = (SeekBar) cropper.findViewById(R.id.aspectRatioXSeek);
		SeekBar y = (SeekBar) cropper.findViewById(R.id.aspectRatioYSeek);
		// Type 2 starts with the ratio sliders disabled, and unchecking the toggle keeps them
		// disabled.
		assertFalse(x.isEnabled());
		ToggleButton fixed = (ToggleButton) cropper.findViewById(R.id.fixedAspectRatioToggle);
		fixed.setChecked(false);
		assertFalse(x.isEnabled());
		fixed.setChecked(true);
		assertTrue(x.isEnabled() && y.isEnabled());
		x.setProgress(16);
		y.setProgress(9);
		// The X label shows the slider value after a leading space.
		assertEquals(" 16", ((TextView) cropper.findViewById(R.id.aspectRatioX)).getText().toString());
		assertEquals(16 / 9.0, ratio(crop(cropper)), 0.01);

		cropper = cropScreen(path, 2);
		((ToggleButton) cropper.findViewById(R.id.fixedAspectRatioToggle)).setChecked(false);
		cropper.findViewById(R.id.Button_rotate).performClick();
		// With a free crop, rotating the 800x600 picture and cropping all of it gives 600x800, so
		// 3/4.
		assertEquals(3 / 4.0, ratio(crop(cropper)), 0.01);
	}

	@Test
	public void carPhotoAndHeadAreTakenAndGoOnWithTheInfo() throws Exception {
		// firstStep builds the registration info for the number, which the screens pass along.
		UploadCarPhoto upload = open(UploadCarPhoto.class, new Intent().putExtra("info", RegisterTest.firstStep("13900000001")));
		upload.findViewById(R.id.click_upload).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		picker.findViewById(R.id.select_dialog_cancel).performClick();
		assertFalse(picker.isShowing());
		// Cancelling the picker launches nothing.
		assertNull(shadowOf(upload).peekNextStartedActivityForResult());
		upload.findViewById(R.id.click_upload).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// After opening the picker again, its title row still has one child.
		assertEquals(1, ((ViewGroup) picker.findViewById(R.id.select_image_title_ly)).getChildCount());
		picker.findViewById(R.id.takePhoto).performClick();
		IntentForResult shot = opened(upload, null);
		// The camera is started under request 1000, and its result goes to the system crop action
		// under request 0.
		assertEquals(1000, shot.requestCode);
		photo(new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 800, 600);
		shadowOf(upload).receiveResult(shot.intent, Activity.RESULT_OK, null);
		IntentForResult crop = opened(upload, null);
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(0, crop.requestCode);
		// Writes a 600x450 picture as the crop output.
		String cropped = photo(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()), 600, 450);
		// Sure stays disabled until the crop result arrives and the image is shown.
		assertFalse(upload.findViewById(R.id.sure).isEnabled());
		shadowOf(upload).receiveResult(crop.intent, Activity.RESULT_OK, null);
		assertTrue(upload.findViewById(R.id.sure).isEnabled());
		assertTrue(((ImageView) upload.findViewById(R.id.click_upload)).getDrawable() instanceof BitmapDrawable);
		upload.findViewById(R.id.sure).performClick();

		UpLoadHead head = open(UpLoadHead.class, opened(upload, UpLoadHead.class).intent);
		head.findViewById(R.id.click_upload).performClick();
		// The head shot uses the in-app picker under request 1001, and its result carries the
		// chosen path.
		IntentForResult list = opened(head, PhotoListActivity.class);
		assertEquals(1001, list.requestCode);
		String face = photo(new File(camera, "face.jpg"), 600, 600);
		shadowOf(head).receiveResult(list.intent, Activity.RESULT_OK, new Intent().putExtra("path", face));
		assertTrue(head.findViewById(R.id.sure).isEnabled());
		head.findViewById(R.id.sure).performClick();
		RegisterDriverInfo info = (RegisterDriverInfo) opened(head, RegisterPassword.class).intent.getSerializableExtra("info");
		assertEquals("13900000001", info.getMobile());
		// The info passed on holds the cropped car photo's path and the head shot's path.
		assertEquals(cropped, info.getCarPic());
		assertEquals(face, info.getHead());
	}
}
