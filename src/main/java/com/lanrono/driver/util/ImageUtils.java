/*
 * Static bitmap helpers. compressImage combines loadScaledBitmap, which decodes a file at a
 * power-of-two reduction, with scaleBitmap for the exact size before writing a JPEG. The URI
 * helpers turn a file: or content: URI into a file path. Member icons are looked up from two
 * parallel arrays of titles and drawables.
 */
package com.lanrono.driver.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;

import com.example.lanrono_driver.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers: decoding, scaling, rounding, saving, and the member level icons.
 */
public class ImageUtils {

	/**
	 * memberTitles and memberIcons pair up by index, so both must keep the same order and length.
	 */
	private static final String[] memberTitles = { "注册会员", "铁牌会员", "铜牌会员", "银牌会员",
			"黄金会员", "铂金会员", "蓝宝石会员", "红宝石会员", "钻石会员" };
	private static final int[] memberIcons = { R.drawable.zhuce, R.drawable.tiepai,
			R.drawable.tongpai, R.drawable.yinpai, R.drawable.huangjin, R.drawable.bojin,
			R.drawable.lanbaoshi, R.drawable.hongbaoshi, R.drawable.zuanshi };

	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		// The filter flag true smooths the scaled result.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static Bitmap decodeBitmapFromPath(String path) {
		return BitmapFactory.decodeFile(path);
	}

	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
		// ARGB_8888 keeps an alpha channel, so the cut corners stay transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		// SRC_IN keeps source pixels only where the rounded rectangle was drawn, which clips the
		// corners.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * Decodes the file at a power-of-two reduction, the largest that still covers width × height.
	 */
	public static Bitmap loadScaledBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Reads only the size; no pixels are decoded. A file that cannot be read leaves outWidth
		// non-positive, so the loop never runs and the final decode returns null.
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Example: a 4000×3000 file with target 800×800. Sample 2 gives 2000×1500 and passes;
		// sample 4 would give 750 rows, fewer than 800, so 2 is used.
		while (options.outWidth / (sampleSize * 2) >= width
				&& options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Writes src as a JPEG to dst, scaled down so that its longer side is at most maxSize.
	 */
	public static void compressImage(Context context, String src, String dst, int maxSize,
			int quality) throws IOException {
		Bitmap bitmap = loadScaledBitmap(src, maxSize, maxSize);
		if (bitmap == null) {
			throw new IOException("cannot decode " + src);
		}
		int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
		// Exact fit: the 2000×1500 above with maxSize 800 becomes 800×600, with integer division
		// rounding down.
		if (longer > maxSize) {
			bitmap = scaleBitmap(bitmap, bitmap.getWidth() * maxSize / longer,
					bitmap.getHeight() * maxSize / longer);
		}
		// An existing file at dst is overwritten.
		FileOutputStream out = new FileOutputStream(dst);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} finally {
			// Closed even if compress throws.
			out.close();
		}
	}

	public static void saveJpeg(String dir, Context context, String name, Bitmap bitmap,
			int quality) throws IOException {
		// Creates missing folders. If dir still does not exist, opening the file throws
		// FileNotFoundException, an IOException.
		new File(dir).mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} finally {
			out.close();
		}
	}

	/**
	 * The file path of a file: URI, else null.
	 */
	public static String uriToPath(Uri uri) {
		// Any other scheme, content: included, or a null uri gives null; getDataColumnPath covers
		// content: URIs.
		if (uri != null && "file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	/**
	 * The file path that the media store keeps for a content: URI, else null.
	 */
	public static String getDataColumnPath(Context context, Uri uri) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
			// An empty result gives null, and the column itself may also hold null.
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			}
		} finally {
			// Also runs on the return above, so the cursor is always closed.
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * The icon of a member level title such as "黄金会员", or 0 for an unknown title.
	 */
	public static int getMemberLevelIcon(String title) {
		for (int i = 0; i < memberTitles.length; i++) {
			// Exact, case-sensitive match; a null title matches nothing and gives 0.
			if (memberTitles[i].equals(title)) {
				return memberIcons[i];
			}
		}
		return 0;
	}
}
