/*
 * Shows one pushed ride order to the driver, who can set a price, cancel it or let it expire.
 * onCreate builds a three-page ViewPager whose middle page holds the order and whose side pages
 * are blank, so a sideways swipe closes the dialog. displayOrder needs onCreate to have run; it
 * fills that page from a PushMode, reads the order aloud if sound is on and starts a Timer that
 * drives CountdownTask once a second. Cancel, back, a side swipe or the countdown running out each
 * dismiss the dialog, call PushQueue.init and set DriverStatus.NONE, while the set-price button
 * moves the state to ISSETPICE.
 */
package com.lanrono.driver.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.app.CommonUtils;
import com.lanrono.driver.bean.PushMode;
import com.lanrono.driver.connect.PushQueue;
import com.lanrono.driver.connect.VoicePlayer;
import com.lanrono.driver.status.DriverStatus;
import com.lanrono.driver.presenter.OrderResultHandler;
import com.lanrono.driver.util.ImageUtils;
import com.lanrono.driver.util.RoundAngleImageView;
import com.lanrono.driver.util.ViewPagerCompat;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.example.lanrono_driver.R;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 听单对话框
 */
public class OrderDialog extends Dialog {
	private LinearLayout setMoneyLayout;
	public TimerTask countdownTask;
	/**
	 * Seconds left on the countdown shown in timerText; CountdownTickRunnable lowers it, and
	 * startCountdown resets it to 60 for each order.
	 */
	public int countdown = 20;
	private LinearLayout endPointLayout;

	MapView mapView;
	TextView mapToggleText;
	LinearLayout detailLayout;
	ScrollView scrollView;
	private RelativeLayout infoLayout;

	private TextView endAddressText;
	private TextView startAddressText;
	private TextView typeText;
	private TextView rewardText;
	private TextView bottomText;
	TextView timerText;
	private TextView distanceText;
	private TextView timeText;
	private TextView peopleCountText;
	private TextView cancelText;
	private RelativeLayout voiceLayout;// 语音文件信息布局

	private RoundAngleImageView headImage;
	public Timer timer;// 请求订单计时器
	private TextView nameText;
	private VoicePlayer voicePlayer;
	PushMode pushMode;
	private Bitmap startIcon;
	private Bitmap endIcon;
	public AMap map;
	/**
	 * True while the details are shown and the map is hidden; MapToggleClickListener flips it on
	 * each click.
	 */
	boolean mapShown = true;
	/**
	 * Created along with the dialog, so it posts to the creating thread's looper; the countdown's
	 * timer thread reaches the views only through it.
	 */
	Handler handler = new Handler();
	boolean priceSet = false;// 是否已设置了价格
	/**
	 * Shared dialog kept between pushes; newInstance always replaces it, while getInstance creates
	 * one only when none exists.
	 */
	private static OrderDialog instance;

	public static OrderDialog newInstance(Context context) {
		instance = new OrderDialog(context, null);
		return instance;
	}

	public static OrderDialog getInstance(Context context,
			OrderResultHandler handler) {
		if (instance == null) {
			instance = new OrderDialog(context, handler);
		}
		return instance;
	}

	private ViewPagerCompat viewPager;
	Context context;
	private View dialogView;
	private View pagerView;
	private View leftEmptyView;
	private View rightEmptyView;

	public OrderDialog(Context context, OrderResultHandler handler) {
		super(context, R.style.orderdialog);
		this.context = context;
	}

	/**
	 * 开启新的倒计时
	 */
	private synchronized void startCountdown() {
		// A cancelled TimerTask cannot be scheduled again, so each order gets a new task; starting
		// at 60, the ticks show 60 down to 0, one per second, and the next run finishes.
		countdown = 60;
		countdownTask = new CountdownTask(this);
	}

	/**
	 * 计算当前位置到指定坐标的距离
	 * 
	 * @param lat
	 *            目标纬度
	 * @param lng
	 *            目标经度
	 * @return 距离（公里）
	 */
	public float distanceKm(String lat, String lng) {
		// Both positions are strings parsed with Double.valueOf; 0 while the driver's position or
		// the order's start is unknown.
		if (AppContext.latitude.equals("") || lng.equals(""))
			return 0;
		// AMapUtils.calculateLineDistance gives metres between the driver's stored position and
		// the target.
		LatLng curr = new LatLng(Double.valueOf(AppContext.latitude),
				Double.valueOf(AppContext.longitude));
		LatLng dest = new LatLng(Double.valueOf(lat),
				Double.valueOf(lng));
		float lineDistance = AMapUtils.calculateLineDistance(curr, dest);
		// Two decimals with US symbols, so the text always uses a dot that Float.valueOf can read;
		// 1234.5 m becomes 1.2345, formats as "1.23" and returns 1.23, while 456 m gives ".46",
		// read as 0.46.
		DecimalFormat format = new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US));
		return Float.valueOf(format.format(lineDistance / 1000f));
	}

	/**
	 * 监听地图加载完成
	 */
	public void listenMapLoaded() {
		// MapLoadedListener fits the camera around the start and end points once the map finishes
		// loading.
		map.setOnMapLoadedListener(new MapLoadedListener(this));
	}

	/**
	 * 显示抢单界面
	 * 
	 */
	public void displayOrder(Context context, PushMode push) {
		pushMode = push;
		// The state is ISLOADING while the order is being shown; the null check below resets it
		// right away.
		PushQueue.getInstance().updateState(DriverStatus.ISLOADING);
		if (pushMode == null) {
			dismiss();
			PushQueue.getInstance().init();
			PushQueue.getInstance().updateState(DriverStatus.NONE);
			return;
		}
		try {
			// The previous order's timer and task are cancelled so that only one countdown runs.
			if (timer != null)
				timer.cancel();
			if (countdownTask != null)
				countdownTask.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A new order opens on its details, even if the last one was closed with the map showing.
		if (!mapShown) {
			mapToggleText.performClick();
		}
		// Page 1 is the order page between the two blank ones; this recentres the pager after an
		// earlier swipe.
		viewPager.setCurrentItem(1);
		try {
			// 客户名
			if (pushMode.getName() != null) {
				nameText.setText("" + pushMode.getName());
			} else {
				nameText.setText("");
			}
			if (pushMode.getHead() != null) {// 客户头像

				loadHead(headImage, pushMode.getHead());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// An empty start time is shown as leaving right away; otherwise the creation time is shown
		// with its commas removed. A null start time throws, and the time text is left unchanged.
		try {
			// 下单时间
			if (pushMode.getStartTime().equals("")) {
				timeText.setText("马上出发");
			} else {
				timeText.setText(pushMode.getCreateTime().replaceAll(",", ""));
			}
		} catch (Exception e) {
		}

		// A passenger count of 0 is shown as one person.
		try {
			// 距离与乘车人数
			peopleCountText
					.setText(",共"
							+ ((pushMode.getPeopleCount() == 0) ? 1
									: pushMode.getPeopleCount()) + "人");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// distanceKm returns 0 when a position is missing, which shows as 0.0 km.
		distanceText.setText("距您"
				+ distanceKm(pushMode.getStartLat(), pushMode.getStartLng())
				+ "公里");
		// 起点与终点
		startAddressText.setText(pushMode.getStartAddress());
		endAddressText.setText(pushMode.getEndAddress());
		// 类型 1为实时 否则为预约
		int type = Integer.valueOf(pushMode.getType());
		// 设置底部信息层是否显示
		if (pushMode.getDuang() == null || pushMode.getDuang().equals("")) {
			// order_dialog_ly is the same view as detailLayout, which the map toggle also shows
			// and hides.
			dialogView.findViewById(R.id.order_dialog_ly)
					.setVisibility(View.INVISIBLE);
		} else {
			dialogView.findViewById(R.id.order_dialog_ly).setVisibility(
					View.VISIBLE);
		}
		// 奖励
		if (pushMode.getDuang() != null) {
			rewardText.setText(pushMode.getDuang());
		}
		// Type 1 gets the real-time badge and any other number the booking badge; getType must be
		// numeric, since Integer.valueOf above throws outside any catch and stops displayOrder
		// before the countdown starts.
		if (type == 1) {
			typeText.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.shishi));
		} else {
			typeText.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.yuyue));
		}
		// 是否有语音文件 没有显示终点 有显示语音文件信息
		if (!pushMode.getVoiceFile().equals("")) {
			// A non-empty voice file replaces the end address with the voice info; getVoiceFile
			// must not be null, because equals is called on it.
			endPointLayout.setVisibility(View.GONE);
			voiceLayout.setVisibility(View.VISIBLE);
		} else {
			endPointLayout.setVisibility(View.VISIBLE);
			voiceLayout.setVisibility(View.GONE);
		}
		// 设置键点击事件
		setMoneyLayout.setOnClickListener(new SetPriceClickListener(this, push));
		// 语音播报通知
		if (AppContext.getSoundEnabled() == 1) {
			// The order is announced only when the sound setting is 1, and a failed announcement
			// does not stop the countdown from starting.
			try {
				VoicePlayer.getInstance(this.context).announceOrder(pushMode);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		timer = new Timer();
		startCountdown();
		// A delay of 0 runs the first tick at once, so the full count appears immediately.
		timer.schedule(countdownTask, 0, 1000);// 每隔1秒执行一次，完成倒计时
	}

	/**
	 * 加载客户头像
	 */
	public void loadHead(ImageView view, String path) {
		synchronized (this) {
			// Only an empty path shows the default head directly; any other path, null included,
			// goes through Picasso, which uses the same image as its placeholder and on error.
			if (path != null && path.equals("")) {
				view.setImageResource(R.drawable.homepage_head);
			} else {
				// The image is loaded at 100 dp square, centre-cropped and in RGB_565, two bytes a
				// pixel.
				Picasso.with(context)
						.load(path)
						.placeholder(R.drawable.homepage_head)
						.error(R.drawable.homepage_head)
						.resize(CommonUtils.dpToPx(100, context),
								CommonUtils.dpToPx(100, context)).centerCrop()
						.config(Bitmap.Config.RGB_565).into(view);
			}
		}
	}

	/**
	 * 在地图上绘制起点与终点标记
	 */
	public void drawRoute() {
		try {
			Log.d("OrderDialog", "Walking routes are calculation");
			// The map is cleared first so markers from an earlier order or toggle do not pile up.
			map.clear();
			LatLng endLatlng = new LatLng(Double.valueOf(pushMode.getEndLat()),
					Double.valueOf(pushMode.getEndLng()));
			LatLng startLatlng = new LatLng(
					Double.valueOf(pushMode.getStartLat()),
					Double.valueOf(pushMode.getStartLng()));
			// Both marker icons are decoded and scaled to 26 by 36 dp on every call.
			startIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.startico);
			startIcon = ImageUtils.scaleBitmap(startIcon,
					CommonUtils.dpToPx(26, context),
					CommonUtils.dpToPx(36, context));
			endIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.endico);
			endIcon = ImageUtils.scaleBitmap(endIcon,
					CommonUtils.dpToPx(26, context),
					CommonUtils.dpToPx(36, context));
			MarkerOptions startMarker = new MarkerOptions().position(
					startLatlng).title(pushMode.getStartAddress());
			startMarker.icon(BitmapDescriptorFactory.fromBitmap(startIcon));
			startMarker.perspective(true);
			startMarker.draggable(true);
			map.addMarker(startMarker);
			MarkerOptions endMarker = new MarkerOptions().position(endLatlng)
					.title(pushMode.getEndAddress());
			endMarker.icon(BitmapDescriptorFactory.fromBitmap(endIcon));
			endMarker.perspective(true);
			endMarker.draggable(true);
			map.addMarker(endMarker);
			listenMapLoaded();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// 释放语音资源
		try {
			// voicePlayer is set only in onCreate; before that, or if stopping fails, the error is
			// printed after the dialog is already dismissed.
			voicePlayer.stopPlayback();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pagerView = View.inflate(context, R.layout.myorder_viewpage, null);
		dialogView = View.inflate(context, R.layout.listen_order_dialog, null);
		mapView = (MapView) dialogView.findViewById(R.id.order_user_mapview);
		// The MapView needs its own onCreate before getMap is called.
		mapView.onCreate(savedInstanceState);
		map = mapView.getMap();
		// The pager, not dialogView, is the content view; dialogView becomes its middle page
		// below.
		setContentView(pagerView);
		leftEmptyView = View.inflate(context, R.layout.view_none, null);
		rightEmptyView = View.inflate(context, R.layout.view_none, null);
		// The side pages are fully transparent, so swiping shows what lies behind the dialog.
		leftEmptyView.getBackground().setAlpha(0);
		rightEmptyView.getBackground().setAlpha(0);
		rightEmptyView.getBackground().setAlpha(0);
		scrollView = (ScrollView) dialogView.findViewById(R.id.order_user_scroll);
		mapToggleText = (TextView) dialogView.findViewById(R.id.order_dialog_showmap);
		detailLayout = (LinearLayout) dialogView.findViewById(R.id.order_dialog_ly);
		viewPager = (ViewPagerCompat)pagerView.findViewById(R.id.course_viewpager);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		rewardText = (TextView) dialogView.findViewById(R.id.order_jiangli);
		typeText = (TextView) dialogView.findViewById(R.id.order_list_type_tv);// 顶部右边的类型
		headImage = (RoundAngleImageView) dialogView.findViewById(R.id.order_user_head);
		nameText = (TextView) dialogView.findViewById(R.id.order_user_name);
		startAddressText = (TextView) dialogView.findViewById(R.id.order_list_startPlace);
		endAddressText = (TextView) dialogView.findViewById(R.id.order_list_endPlace);
		endPointLayout = (LinearLayout) dialogView.findViewById(R.id.end_point);
		voiceLayout = (RelativeLayout) dialogView.findViewById(R.id.voiceInfo);
		cancelText = (TextView) dialogView.findViewById(R.id.order_cancel_tv);// 底部左边的取消键
		peopleCountText = (TextView) dialogView.findViewById(R.id.order_list_peoplecount_tv);
		timeText = (TextView) dialogView.findViewById(R.id.order_list_time_tv);
		distanceText = (TextView) dialogView.findViewById(R.id.order_list_distance_tv);
		setMoneyLayout = (LinearLayout) dialogView.findViewById(R.id.order_list_setmoney);
		timerText = (TextView) dialogView.findViewById(R.id.order_timer);
		bottomText = (TextView) dialogView.findViewById(R.id.order_bottom_san);
		infoLayout = (RelativeLayout) dialogView.findViewById(R.id.order_dialog_info);
		cancelText.setOnClickListener(new CancelClickListener(this));
		mapToggleText.setOnClickListener(new MapToggleClickListener(this));
		// Order is left blank, order page, right blank: index 1 is the order, and settling on 0 or
		// 2 triggers PageChangeListener's dismissal.
		List views = new ArrayList();
		views.add(leftEmptyView);
		views.add(dialogView);
		views.add(rightEmptyView);
		viewPager.setAdapter(new OrderPagerAdapter(this,views));
		viewPager.setCurrentItem(1);
		voicePlayer = VoicePlayer.getInstance(context);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Home is neither handled nor passed to super, so the method returns false for it.
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_HOME) {
		} else {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// Back closes the dialog with the same reset as cancel and is consumed; other keys
				// go to Dialog's default handling.
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					dismiss();
					PushQueue.getInstance().init();
					PushQueue.getInstance().updateState(DriverStatus.NONE);
					handled = true;
				}
			}
			if (!handled) {
				return super.onKeyDown(keyCode, event);
			}
		}
		return handled;
	}
}
