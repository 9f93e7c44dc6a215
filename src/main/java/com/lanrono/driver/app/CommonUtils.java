/*
 * Static helpers used across the app for screen units, device checks, dialing, sounds, vibration,
 * file deletion and URL query parsing. Two pieces of state are shared between calls: the
 * MediaPlayer in player, which is replaced on each playSound, and the last accepted click time
 * behind isFastClick.
 */
package com.lanrono.driver.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Vibrator;

import com.alibaba.fastjson.JSON;
import com.example.lanrono_driver.R;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonUtils {
	private static final char[] BASE64_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();// 64个字符
	public static MediaPlayer player;

	private static Vibrator vibrator;// 手机震动
	private static long lastClickTime;// 上次点击时间

	/**
	 * @Title: dpToPx
	 * @Description: dip到px的转换
	 * @param dp
	 * @param context
	 * @return int
	 */
	public static int dpToPx(float dp, Context context) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
		// 0.5, so 5 px.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Drops the fraction instead, so the same 3 dp at density 1.5 gives 4 px.
	 */
	public static int dpToPxTruncated(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale); // Truncate
	}

	/**
	 * 返回是否存在GPS定位提供者
	 * 
	 * @return <code>true</code> if a GPS provider exists, <code>false</code> otherwise
	 */
	public static boolean hasGpsProvider(Context c) {
		try {
			LocationManager service = (LocationManager) c
					.getSystemService(Context.LOCATION_SERVICE);
			if (service == null) {
				return false;
			}
			// Any exception during the lookup also ends in false.
			List<String> accessibleProviders = service.getAllProviders();
			if (accessibleProviders == null) {
				return false;
			} else {
				if (accessibleProviders.contains("gps")) {
					return true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return false;
	}

	/**
	 * 获取数据中的orderId
	 * 
	 * @param result
	 * @return
	 */
	public static String getOrderId(String result) {
		// A missing orderId yields an empty string, and a number becomes text, so {"orderId":42}
		// returns 42.
		Object id = JSON.parseObject(result.toString()).get("orderId");
		return (id == null ? "" : id.toString());
	}

	/**
	 * @param context
	 * @param soundType
	 *            0：点击按钮处理成功提示音 1:司机接乘客提示音 2:司机取消订单提示 3:乘客或客服取消提示 6：开始
	 * @return
	 */
	public static void playSound(Context context, int soundType) {
		// Stopping the previous player keeps sounds from overlapping, and releasing it frees it.
		// The new player is kept in the static field; the blank one is released when a sound
		// replaces it.
		if (player != null) {
			player.stop();
			player.release();
		}
		MediaPlayer blank = player = new MediaPlayer();
		// Types without a case, such as 4 or 5, leave player as the blank instance.
		switch (soundType) {
		case 1:
			player = MediaPlayer.create(context, R.raw.upbus);
			break;
		case 2:
			player = MediaPlayer.create(context, R.raw.canle);
			break;
		case 0:
			player = MediaPlayer.create(context, R.raw.ordersuccess);
			break;
		case 7:
			player = MediaPlayer.create(context, R.raw.orderok);
			break;
		case 3:
			player = MediaPlayer.create(context, R.raw.stop);
			break;
		case 6:
			player = MediaPlayer.create(context, R.raw.start);
			break;
		}
		if (player != blank)
			blank.release();
		try {
			player.prepare();
		} catch (IllegalStateException e) {

		} catch (IOException e) {
		}
		player.start();
		player.setOnCompletionListener(new PlaybackCompletionListener()); // 监听播放是否完成
	}

	/**
	 * 拨打电话
	 * 
	 * @param context
	 * @param phone
	 *            号码
	 * */
	public static void dial(Context context, String phone) {
		try {
			// Input that already holds tel anywhere is parsed as is; otherwise the prefix is
			// added, so 12345 becomes tel:12345.
			Uri uri = Uri.parse(phone.contains("tel") ? phone : "tel:" + phone);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			context.startActivity(intent);
		} catch (Exception e) {
			AppContext.showToast(context, "手机不支持拨打电话");
		}
	}

	/**
	 * 递归删除文件或文件夹
	 * 
	 * @param fileOrDirectory
	 */
	public static void deleteRecursively(File fileOrDirectory) {
		// Children go first because File.delete fails on a non-empty directory. A path that is
		// neither a file nor a directory, such as a missing one, is left alone.
		if (fileOrDirectory.isFile())
			fileOrDirectory.delete();
		else if (fileOrDirectory.isDirectory()) {
			File[] files = fileOrDirectory.listFiles();
			if (files != null && files.length != 0) {
				for (int i = 0; i < files.length; i++)
					deleteRecursively(files[i]);
				fileOrDirectory.delete();
			} else {
				fileOrDirectory.delete();
			}
		}
	}

	/**
	 * The whole URL is lowercased first, so keys and values come back lowercase. A bare or
	 * empty-valued key maps to an empty string, and text after a second = is dropped, so
	 * ?A=1&b&c=x=y gives a=1, an empty b, and c=x.
	 */
	public static Map parseQueryParams(String url) {
		Map params = new HashMap();
		String qryStr = extractQuery(url);
		if (qryStr != null) {
			for (String kvs : qryStr.split("&")) {
				String[] kv = kvs.split("=");
				if (kv.length > 1)
					params.put(kv[0], kv[1]);
				else if (!"".equals(kv[0]))
					params.put(kv[0], "");
			}
		}
		return params;
	}

	private static String extractQuery(String url) {
		String qryStr = null;
		url = url.trim().toLowerCase();
		String[] qry = url.split("[?]");
		// Returns null when there is no ? or nothing follows it, since split drops the trailing
		// empty piece of p?; anything after a second ? is ignored.
		if (url.length() > 1 && qry.length > 1 && qry[1] != null) {
			qryStr = qry[1];
		}
		return qryStr;
	}

	public static synchronized boolean isFastClick() {
		long currentClickTime = System.currentTimeMillis();
		// The time is stored only for accepted clicks, so taps at 0, 300 and 600 ms give false,
		// true, false: 600 is measured against 0, not 300.
		if (currentClickTime - lastClickTime < 500)
			return true;
		lastClickTime = currentClickTime;
		return false;
	}

	public static void vibrate(Context context) {
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		long[] pattern = { 0, 200, 100, 200, 0 }; // 停止 开启 停止 开启 停止
		// The repeat index -1 plays the pattern once.
		vibrator.vibrate(pattern, -1);
	}

	/**
	 * 检查是否有网络
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = connectivity.getActiveNetworkInfo();
		return (info != null && info.isAvailable());
	}

	/**
	 * 检测APP是否安装
	 * 
	 * @param packageName
	 * @return
	 */
	public static boolean isAppInstalled(String packageName) {
		// Android hides other apps' /data/data folders (app data isolation); the package manager knows.
		try {
			// Any exception, normally PackageManager.NameNotFoundException, means the package is
			// not installed. This call needs AppContext.appContext to have been set by onCreate.
			AppContext.appContext.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 获取屏幕的宽
	 * 
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		// The context must be an Activity; otherwise the cast throws ClassCastException.
		return ((Activity) context).getWindowManager().getDefaultDisplay()
				.getWidth();
	}
}
