/*
 * Background service that keeps the driver online. On creation it registers ConnectivityReceiver
 * for connectivity changes, starts the 15-second NetworkCheckTask loop, posts a non-clearable
 * waiting-for-orders notification with id 100 and requests AMap location updates. Fixes from AMap,
 * and from ServiceLocationListener through updateLocation, are written to AppContext.latitude and
 * longitude, which NetworkCheckTask sends to the server. onDestroy undoes each of these steps.
 */
package com.lanrono.driver.server;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.lanrono.driver.activity.HomePageOne;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.app.CommonUtils;
import com.lanrono.driver.util.CoordTransform;
import com.lanrono.driver.util.ImageUtils;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.example.lanrono_driver.R;

@SuppressWarnings("deprecation")
public class PinCheService extends Service implements AMapLocationListener {
	/**
	 * Read by GpsStatusListener and ServiceLocationListener; onDestroy unregisters the platform
	 * listener from it when it is non-null.
	 */
	public LocationManager locationManager;
	LocationManagerProxy locationProxy;
	Context context;
	private ConnectivityReceiver networkReceiver = new ConnectivityReceiver();
	Handler handler = new Handler();
	private int retryLimit = 2;
	/**
	 * The same instance is posted in onCreate and removed in onDestroy, so removeCallbacks matches
	 * it.
	 */
	private Runnable networkCheckTask = new NetworkCheckTask(this);

	/**
	 * 取消消息通知
	 */
	private void cancelNotification() {
		Context context = PinCheService.this;
		// Id 100 matches the notification posted by showWaitingNotification.
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// clear notify
		nm.cancel(100);
	}
	private LocationListener locationListener = new ServiceLocationListener(this);

	GpsStatus.Listener gpsStatusListener = new GpsStatusListener(this);

	private boolean hasLocation = false;

	/**
	 * A platform fix goes through CoordTransform into point, where index 0 becomes latitude and
	 * index 1 longitude, both stored as strings. A null location clears hasLocation and requests
	 * AMap updates again.
	 */
	void updateLocation(Location location) {
		if (location != null) {
			hasLocation = true;
			final double point[] = new double[2];
			CoordTransform.transform(location.getLatitude(), location.getLongitude(), point);
			AppContext.latitude = point[0] + "";
			AppContext.longitude = point[1] + "";
		} else {
			hasLocation = false;
			startLocationUpdates(context, -1);
		}

	}

	@SuppressLint("NewApi")
	public void showWaitingNotification(Context context) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The plain app icon is used before Lollipop and motice_icon from Lollipop on.
		int icon = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? R.drawable.icon
				: R.drawable.motice_icon;
		CharSequence tickerText = "正在等待订单";
		long when = System.currentTimeMillis();
		// The deprecated constructor and setLatestEventInfo below fall under the class-level
		// deprecation suppression.
		Notification notification = new Notification(icon, tickerText, when);

		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.icon);
		Bitmap scaledBitmap =
				ImageUtils.scaleBitmap(bitmap, CommonUtils.dpToPx(36, context), CommonUtils.dpToPx(36, context));
		// FLAG_NO_CLEAR keeps the notification through the user's clear-all; cancelNotification in
		// onDestroy removes it by id.
		notification.flags = Notification.FLAG_NO_CLEAR;
		// The largeIcon field exists only from Honeycomb, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			notification.largeIcon = scaledBitmap;
		notification.contentView = null;
		Intent notificationIntent = new Intent(context, HomePageOne.class);
		notificationIntent.putExtra("value", "10");
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, "示例出行", "正在等待订单", pendingIntent);
		nm.notify(100, notification);
	}

	/**
	 * Stores the context, then asks AMap for "lbs" updates every 15*1000 ms (15 s) with a minimum
	 * distance of 15, delivered to onLocationChanged(AMapLocation).
	 */
	public void startLocationUpdates(Context context,int times) {
		this.context = context;
		locationProxy = LocationManagerProxy.getInstance(this.context);
		locationProxy.requestLocationData("lbs", 15*1000, 15, this);
	}


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		this.context = this;
		IntentFilter netFilter = new IntentFilter();
		netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// 网络状态监听
		registerReceiver(networkReceiver, netFilter);
		// The first network check runs after one second, and NetworkCheckTask re-posts itself
		// after that.
		handler.postDelayed(networkCheckTask, 1000);
		showWaitingNotification(this);
		// context was set just above, so the proxy is built from this service.
		startLocationUpdates(context,-1);
	}

	Thread workerThread = new Thread(new NoOpTask(this));
	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelNotification();
		// Stops the network-check loop so it does not outlive the service.
		handler.removeCallbacks(networkCheckTask);
		// The service is removed as AMap listener before the proxy is destroyed.
		if (locationProxy != null) {
			locationProxy.removeUpdates(this);
			locationProxy.destroy();
		}
		try {
			if (locationManager != null) {
				locationManager.removeUpdates(locationListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		unregisterReceiver(networkReceiver);
	}

	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onStatusChanged(String provider, int status,
			Bundle extras) {
		
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		if (aLocation != null) {
			// Only fixes whose AMap error code is 0 update the shared values; unlike
			// updateLocation, these coordinates are stored without CoordTransform.
			if (aLocation.getAMapException().getErrorCode() == 0) {
				AppContext.latitude = aLocation.getLatitude() + "";
				AppContext.longitude = aLocation.getLongitude() + "";
				AppContext.location = aLocation;
			}
		}
	}

}
