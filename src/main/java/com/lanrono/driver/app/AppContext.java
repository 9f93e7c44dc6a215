/*
 * Application entry point whose onCreate publishes the context in the static appContext, calls
 * NetCenter's init and OpenUdidManager.init, and starts location updates delivered to
 * AppLocationListener. It runs AppInitializer only when debug logging is off. The rest of the
 * class is shared static state and helpers used across the app: user and location fields, a single
 * reused Toast, and a lazily built city database helper. The preference-backed getters reread
 * storage on each call and refresh their static field, so onCreate must have set appContext first.
 */
package com.lanrono.driver.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.lanrono.driver.Entity.PersonInfo;
import com.lanrono.driver.connect.LocationCallback;
import com.lanrono.driver.connect.NaviLocationManager;
import com.lanrono.driver.connect.SocketClient;
import com.lanrono.driver.database.CityDbHelper;
import com.lanrono.driver.net.NetCenter;
import com.lanrono.driver.util.PreferenceUtils;
import com.amap.api.location.AMapLocation;

import java.util.HashMap;

/**
 * @ClassName: AppContext
 * @Description: 程序入口类
 */
public class AppContext extends Application {

	public final static String logTag = AppContext.class.getName();
	public static Context appContext;// 程序上下文
	public static HashMap cache = new HashMap();
	public static int userId = -1;// 用户标记
	public static String latitude = "", longitude = "";// 经纬度
	public static String userKey;// 用户key
	public static PersonInfo personInfo;// 用户对象
	private static int soundEnabled = 1;// 声音标记
	public static boolean initialized = false;
	public static SocketClient socketClient;
	public static String cityName = "";
	private static LocationCallback locationListener = new AppLocationListener();
	private static Handler handler = new Handler();
	private static Runnable hideToastTask = new ToastDismisser();
	static Toast toast;
	public static boolean started = false;
	public static AMapLocation location;
	// 收到消息时创建SocketClient
	public static Handler initHandler = new InitHandler();

	private static CityDbHelper dbHelper;
	private static String cityDbName = "cities.db";

	/**
	 * Creates the helper only on the first call, with database version 1; later calls ignore their
	 * context and return the same instance.
	 */
	public static CityDbHelper getDbHelper(Context context) {
		if (dbHelper == null) {
			dbHelper = new CityDbHelper(context, cityDbName, null, 1);
		}
		return dbHelper;
	}

	public static void showToast(Context context, String text) {
		try {
			// Dropping the pending ToastDismisser first makes every call restart the 2000 ms
			// countdown, so two calls 1500 ms apart keep the single toast up until 3500 ms.
			handler.removeCallbacks(hideToastTask);
			if (toast != null) {
				toast.setText(text);
			} else {
				toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			}
			handler.postDelayed(hideToastTask, 2000);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setPersonInfo(PersonInfo personInfo) {
		AppContext.personInfo = personInfo;
	}

	public static int getDriverId() {
		userId = PreferenceUtils.getInt(appContext, "mUserId", 0);
		return userId;
	}

	public static String getUserKey() {
		userKey = PreferenceUtils.getString(appContext, "mUserKey", "");
		return userKey;
	}

	public static PersonInfo getPersonInfo() {
		return personInfo;
	}

	public static int getSoundEnabled() {
		soundEnabled = PreferenceUtils.getInt(appContext, "issound", 1);
		return soundEnabled;
	}

	/**
	 * Falls back to 1.0 when the package lookup fails.
	 */
	public static String getAppVersion() {
		String version = "1.0";
		try {
			PackageInfo packageInfo = appContext.getPackageManager()
					.getPackageInfo(appContext.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(logTag, "程序开始");
		appContext = this;
		// 网络配置
		NetCenter.getInstance().init(appContext);

		try {
			OpenUdidManager.init(appContext);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 开启GPS定位
		new NaviLocationManager(appContext, locationListener, -1);
		// The check is inverted: AppInitializer runs only when debugLogging has been set to false.
		if (!AppConfig.debugLogging) {
			AppInitializer.getInstance().init(getApplicationContext());
		}
	}

	/**
	 * Returns a log line of the form longitude，latitude。address, e.g. 116.4，39.9。 followed by the
	 * address. It also stores latitude, longitude and city as text under lat, lng and city.
	 */
	static String saveLocation(AMapLocation location) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("").append(location.getLongitude()).append("，")
				.append(location.getLatitude()).append("。")
				.append(location.getAddress());
		PreferenceUtils.putString(appContext, "lat", location.getLatitude()
				+ "");
		PreferenceUtils.putString(appContext, "lng", location.getLongitude()
				+ "");
		PreferenceUtils.putString(appContext, "city", location.getCity() + "");
		return buffer.toString();
	}
}
