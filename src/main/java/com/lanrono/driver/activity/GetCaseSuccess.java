/*
 * Shows the driver an accepted ride: passenger or driver details, addresses, fare and subsidy, and
 * a map with both positions plus an info window giving distance and estimated time. It also offers
 * actions to call, navigate, play a voice note, confirm arrival or report a no-show. initData
 * reads the order type, then initView loads either an Order (type 1) or a CheckDriver from the
 * intent, passes it to OrderResponseObserver and builds the map. The ComplaintView setters
 * implemented here store the passenger coordinates, addresses, order id and voice URL that the
 * map, distance and navigation code read, while the driver's own position comes from AppContext. A
 * delayed refresh is posted on caseHandler and a 60-second countdown runs until the phone number
 * is tapped; onDestroy resets the push state and removes the pending refresh.
 */
package com.lanrono.driver.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrono.driver.Entity.Order;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.app.AppManager;
import com.lanrono.driver.app.CommonUtils;
import com.lanrono.driver.bean.CheckDriver;
import com.lanrono.driver.status.DriverStatus;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.connect.PushQueue;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.connect.VoicePlayer;
import com.lanrono.driver.adapter.CancelDialog;
import com.lanrono.driver.adapter.DialogBuilder;
import com.lanrono.driver.net.NetManager.JSONObserver;
import com.lanrono.driver.presenter.OrderResponseObserver;
import com.lanrono.driver.util.ApiRequestParams;
import com.lanrono.driver.util.AppContextDelegate;
import com.lanrono.driver.util.FileDownloader;
import com.lanrono.driver.util.ImageLoader;
import com.lanrono.driver.util.ImageUtils;
import com.lanrono.driver.util.RoundAngleImageView;
import com.lanrono.driver.view.ComplaintView;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.example.lanrono_driver.R;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Acts as the presenter's view, the map's info window adapter and the click listener for every
 * tappable view wired in initView.
 */
public class GetCaseSuccess extends BaseActivity implements
		OnClickListener,ComplaintView, InfoWindowAdapter, OnInfoWindowClickListener {
	
	Button voicePlayButton;
	public MapView mapView;
	public AMap map;
	private TextView moneyView;
	private TextView nameView;
	private RoundAngleImageView userHeadImage;
	private ImageLoader imageLoader;
	private ImageView navigationImage;
	private LinearLayout subsidyLayout;
	private TextView subsidyView;
	private LinearLayout navigationInfoLayout;
	private RelativeLayout callLayout;
	private TextView cancelView; 
	private TextView voiceIcon;
	private Bitmap peopleBitmap;
	private Bitmap carBitmap;
	private LinearLayout voiceLayout;
	private RelativeLayout backLayout;
	private LinearLayout timeLayout;
	private TextView addendStateView;
	private TextView orderTimeView;
	TextView timeView;
	private CountdownTimer countDownTimer;
	private LinearLayout endLayout;
	private LinearLayout endVoiceLayout;
	private TextView startAddressView;
	private TextView endAddressView;
	private TextView phoneView;
	int orderType;
	/**
	 * True from initData until the end of onDestroy.
	 */
	public boolean isActive=true;
	Order order;
	CheckDriver driver;
	String voiceUrl;
	private Button gotOnButton;
	Context context;
	Dialog popupDialog;
	/**
	 * Passenger coordinates kept as strings and parsed with Double.valueOf wherever used, so while
	 * still null or non-numeric every parse throws.
	 */
	String latitude;
	String longitude;
	private String poiName;
	private String endAddress;
	String orderId;
	OrderResponseObserver orderPresenter;
	 /**
	  * Installed as the base activity's handler in initData and used to post routeRefreshRunnable.
	  */
	 Handler caseHandler=new GetCaseHandler(this);
	
	public Runnable routeRefreshRunnable=new RefreshTask(this);

	// π × 3000 / 180
	double xPi=52.35987755982988;
	
	@Override
	public void initData() {
			// Keeps the screen on while this page is open.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			setContentView(R.layout.getcase_success);
			setFinishToHome(true);
			this.handler=caseHandler;
			this.context = GetCaseSuccess.this;
			isActive=true;
			// Type 1 means the intent carries an Order under "mode"; any other value, including
			// the default 0, means a CheckDriver under "modedriver".
			orderType=getIntent().getIntExtra("value",0);
			orderPresenter=new OrderResponseObserver(this);
	}


	JSONObserver updateObserver = new OrderLogObserver(this);
	/**
	 * Shows the default head drawable at once and tags the view with the URL, then asks the loader
	 * for a 100×100 image cached under the given folder, reporting to ImageLoadCallback.
	 */
	public void loadDriverHead(ImageView iv,String url)
	{
		if(imageLoader==null)
		{
			imageLoader=new ImageLoader();
		}
		iv.setTag(url);
		iv.setImageResource(R.drawable.driverhead);
		imageLoader.display(url, iv, "/pinche/drvierface/",
				context, new ImageLoadCallback(this), 100, 100);
		
	
	}
	
	JSONObserver responseObserver = new ConfirmOrderObserver(this);

	@Override
	public void showStatus(Boolean run, String msg) {
		if (run) {
			showLoading(context,msg);
		} else
			dismissLoading();
	}
	
	@Override
	public void initView() {
		PushQueue.getInstance().updateState(DriverStatus.ISSUCESS);
		userHeadImage = (RoundAngleImageView) findViewById(R.id.order_user_name_img);
		nameView = (TextView) findViewById(R.id.order_user_name_tv);
		voicePlayButton=(Button) findViewById(R.id.order_voice_paly_btn);
		moneyView = (TextView) findViewById(R.id.ordre_info_money_tv);
		subsidyLayout=(LinearLayout) findViewById(R.id.getcase_success_lin);
		subsidyView=(TextView) findViewById(R.id.getcase_success_view);
		cancelView=(TextView) findViewById(R.id.cancel);
		backLayout=(RelativeLayout) findViewById(R.id.getcase_back_ry);
		navigationImage=(ImageView) findViewById(R.id.map_navigation_img);
		navigationImage.setOnClickListener(this);
		addendStateView=(TextView) findViewById(R.id.getcase_addend_state_tv);
		orderTimeView=(TextView) findViewById(R.id.getcase_order_time_tv);
		timeView=(TextView) findViewById(R.id.time_tv);
		timeLayout=(LinearLayout) findViewById(R.id.getcase_orde_time_ly);
		phoneView=(TextView) findViewById(R.id.getcase_succsee_phone_tv);
		startAddressView=(TextView) findViewById(R.id.getcase_succsee_start_tv);
		endAddressView=(TextView) findViewById(R.id.getcase_succsee_end_tv);
		endLayout=(LinearLayout) findViewById(R.id.end_lng);
		endVoiceLayout=(LinearLayout) findViewById(R.id.end_voice_ry);
		mapView=(MapView) findViewById(R.id.simple_route_map);
		gotOnButton=(Button) findViewById(R.id.got_on);
		voiceLayout=(LinearLayout) findViewById(R.id.voice);
		callLayout=(RelativeLayout) findViewById(R.id.call);
		
		voiceIcon=(TextView) findViewById(R.id.voice_ico);
		callLayout.setOnClickListener(this);
		voiceLayout.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		phoneView.setOnClickListener(this);
		gotOnButton.setOnClickListener(this);
		voicePlayButton.setOnClickListener(this);
		// routeRefreshRunnable runs 10 s after the view is set up unless onDestroy removes it first.
		// The countdown runs 60 s in 1 s ticks and is cancelled when the phone number is tapped.
		caseHandler.postDelayed(routeRefreshRunnable, 10000);
		countDownTimer=new CountdownTimer(GetCaseSuccess.this, 60000, 1000);
		countDownTimer.start();
		// Both extras are passed to the presenter before the fields below are filled; only the one
		// matching orderType is read back afterwards.
		orderPresenter.showOrderOrDriver(orderType,(Order) getIntent().getSerializableExtra("mode"),(CheckDriver)getIntent().getSerializableExtra("modedriver"));
		if(orderType==1)
		{
			order=(Order) getIntent().getSerializableExtra("mode");
			if(order!=null)
			{
				// The subsidy row appears only for a non-zero subsidy.
				if(order.getSubsidyMoney()!=0)
				{
					subsidyLayout.setVisibility(View.VISIBLE);
					subsidyView.setText(order.getSubsidyMoney()+"");
				}
				// The passenger name is set but kept invisible for type 1 orders.
				nameView.setVisibility(View.INVISIBLE);
				nameView.setText(order.getName());
				moneyView.setText("￥"+order.getMoney());
				// A zero fare hides the price entirely rather than showing ￥0.
				if(order.getMoney()==0)
				{
					moneyView.setVisibility(View.GONE);
				}
			}
			
		}else 
		{
			
			driver=(CheckDriver)  getIntent().getSerializableExtra("modedriver");
			 // For driver-type orders a non-zero subsidy also replaces the price text and opens a
			 // modal dialog showing the amount.
			 if(driver.getSubsidymoney()!=0)
			{
				subsidyLayout.setVisibility(View.VISIBLE);
				subsidyView.setText(driver.getSubsidymoney()+"");
				moneyView.setText("￥"+driver.getSubsidymoney());
				popupDialog=new Dialog(GetCaseSuccess.this,R.style.check_Dialog);
				LayoutInflater inflater=getLayoutInflater();
				View view=inflater.inflate(R.layout.yufu_ps_dialog, null);
				TextView dialogMoneyView=(TextView) view.findViewById(R.id.yufu_ps_dialog_money);
				RelativeLayout sureArea=(RelativeLayout) view.findViewById(R.id.sure_area);
				dialogMoneyView.setText(driver.getSubsidymoney()+"");
				popupDialog.setContentView(view); 
				popupDialog.getWindow().setGravity(Gravity.CENTER);
				// Not cancelable, so only the listener on the sure area closes it.
				popupDialog.setCancelable(false);
				popupDialog.show();
				Display d = getWindowManager().getDefaultDisplay(); 
				WindowManager.LayoutParams p = popupDialog.getWindow().getAttributes();
				// Width is set to 80 % of the display after show(); for example, a 1080 px wide
				// screen gives an 864 px wide dialog.
				p.width = (int) (d.getWidth() * 0.8); 
				popupDialog.getWindow().setAttributes(p);
				sureArea.setOnClickListener(new DismissDialogClickListener(this));
			}
			 
			 if(driver!=null)
				{
				 	nameView.setText(driver.getName());
					loadDriverHead(userHeadImage, driver.getHead());
					// Overwrites any subsidy text written above with the driver's fare.
					moneyView.setText("￥"+driver.getMoney());
					if(driver.getMoney()==0)
					{
						moneyView.setVisibility(View.GONE);
					}
				}
			 
		}
		// A fresh Bundle means no saved map state is restored; initMap runs next and needs
		// latitude and longitude already set.
		mapView.onCreate(new Bundle());
		initMap();
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public void setDemandType(int type) {
		// Demand type 1 hides the order time, state label and back area; the same value blocks the
		// back key in onKeyDown.
		timeLayout.setVisibility(type==1?View.GONE:View.VISIBLE);
		addendStateView.setVisibility(type==1?View.GONE:View.VISIBLE);
		backLayout.setVisibility(type==1?View.GONE:View.VISIBLE);
	}

	@Override
	public void setTimeVisibility(int visibility) {
		
	}

	@Override
	public void setMessage2(String msg) {
	  AppContext.showToast(context, msg);
	}

	@Override
	public void setOrderTime(String str) {
		orderTimeView.setText(str);
	}

	@Override
	public void setLatitude(String str) {
		latitude=str;
	}
	private void playVoice() {
		voicePlayButton.setEnabled(false);
		try {
			VoicePlayer mediaPlayer = VoicePlayer.getInstance(context);
			mediaPlayer.setPlayCallback(new EnableCallback(this));
			mediaPlayer.downloadVoice(voiceUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * 初始化AMap对象
	 */
	private void initMap() {
		try {
			// Centres the camera on the passenger point at zoom 13; if parsing throws, the
			// listeners and the route are skipped and the error is only printed.
			map = mapView.getMap();
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(latitude),
					Double.valueOf(longitude)), 13.0f));
			map.setMyLocationType(1);
			map.setOnInfoWindowClickListener(this);
			map.setInfoWindowAdapter(this);
			drawWalkingRoute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Straight-line distance in metres divided by 1000 and rounded through the ".00" pattern, e.g.
	 * 1234.5 m → 1.2345 → "1.23" → 1.23; US symbols keep a '.' separator that Float.valueOf can
	 * parse, and values under 1 give strings like ".45", which still parse.
	 */
	public float calculateDistanceKm() {
		LatLng startLatLng = new LatLng(Double.valueOf(AppContext.latitude),
				Double.valueOf(AppContext.longitude));
		
		LatLng endLatLng = new LatLng(Double.valueOf(latitude),
				Double.valueOf(longitude));
		float distance = AMapUtils.calculateLineDistance(startLatLng,endLatLng);
		DecimalFormat fnum = new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US));
		return Float.valueOf(fnum.format(distance / 1000));
	}
	/**
	 * Truncates km×100 to an int, then divides by 60 in integer arithmetic, e.g. 2.5 km → 250 → 4.
	 */
	public int toMinutes(float distanceKm) {
		return (int) (distanceKm * 100) / 60 ;
	}
	@Override
	public void onInfoWindowClick(Marker marker) {
		
	}
	/**
	 * Opens a web route from the driver's AppContext position to the passenger point in a browser;
	 * any failure shows a toast instead.
	 */
	private void navigateByWeb()
	{
		try {
			Intent intent=new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(String.format("http://mo.amap.com/?from=%s,%s(我的位置)&to=%s,%s(乘客位置)&type=0&opt=1&dev=0",AppContext.latitude,AppContext.longitude,latitude,longitude))); 

				startActivity(intent); 
		} catch (Exception e) {
			setMessage2("打开网页失败");
		}
		
	}
	
	/**
	 * Starts turn-by-turn navigation in the map app, restricted to that app's package, with the
	 * start address as poiName and the passenger coordinates as destination.
	 */
	private void navigateByAmapApp()
	{
		try {
				Intent i=new Intent(Intent.ACTION_VIEW);
				String url=String.format(
					"androidamap://navi?sourceApplication=amap&poiname=%s&poiid=BGVIS&lat=%s&lon=%s&dev=0&style=2&",poiName,latitude,longitude);
				Log.v("GetCaseSuccess", url);
				i.setData(Uri.parse(url));
				i.setPackage("com.autonavi.minimap");
				startActivity(i);
		} catch (Exception e) {
		 e.printStackTrace();
		}
		
	}
	
	// Info window showing the distance and estimated time to the passenger
	private View createInfoWindowView()
	{
		View view=getLayoutInflater().inflate(R.layout.mapview_custom_navi_info_window, null);
		TextView snippetView=(TextView) view.findViewById(R.id.snippet);
		navigationInfoLayout=(LinearLayout) view.findViewById(R.id.mapview_custom_info_navi_ly);
		// Every inflated window gets its own listener, and navigationInfoLayout always points at
		// the latest one.
		navigationInfoLayout.setOnClickListener(this);
		float distanceKm=calculateDistanceKm();
		// Distance is computed a second time here; adding 1 keeps short trips from showing 0, e.g.
		// 0.3 km → 30/60 = 0 → 1 minute.
		int totalTime=toMinutes(calculateDistanceKm())+1;
		snippetView.setText(Html.fromHtml("距离  <font color='#e52f17'>"+distanceKm+"公里  </font>预计 <font color='#e52f17'>"+totalTime+"分钟 </font>"));
		return view;
	}
	


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Asks for confirmation of a passenger no-show; any exception from showing the dialog is
		// swallowed.
		case R.id.cancel:
			DialogBuilder builder=new DialogBuilder(context);
			builder.setMessage("是否确定乘客爽约?");
			builder.setTitle("提醒！");
			builder.setPositiveButton("确定", new CancelOrderClickListener(this));
			builder.setNegativeButton("取消", new DismissClickListener(this));
			try {
				builder.create().show();
			} catch (Exception e) {
				
			}
			break;
		case R.id.order_voice_paly_btn:
			playVoice();
			break;
		case R.id.voice:
			playVoice();
			break;
		case R.id.got_on:
			try {
				// Arrival confirmation dialog; CoordinateHandler receives which of the two buttons
				// was chosen.
				new CancelDialog(context, "请确认你已经到达起点","否则可能会被标记为异常订单", R.style.mmdialog, new CoordinateHandler(this) ,
						"我还未到达","我确认到达").show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
	case R.id.mapview_custom_info_navi_ly://导航
		AppContext.showToast(context, "地图导航仅作参考,具体位置请打电话联系乘客!");
		try {
			// Uses the installed map app when present, otherwise the web route.
			if(CommonUtils.isAppInstalled("com.autonavi.minimap"))
			{
				navigateByAmapApp();
			}else
			{
				navigateByWeb();
			}
		} catch (Exception e) {
		   e.printStackTrace();
		}
		break;
		case R.id.getcase_succsee_phone_tv:
			// Stops the countdown and hides its text, posts the response for orderId, then dials
			// the passenger (type 1) or driver mobile; the post is sent before dialing, so a dial
			// failure does not cancel it.
			countDownTimer.cancel();
			timeView.setVisibility(View.GONE);
			ApiRequestParams params = new ApiRequestParams();
			String responseStr=RequestBuilder.buildOrderIdRequest(AppContext.getUserKey(), orderId);
			params.postRequest(context, "updateorderresponse",
					responseStr,updateObserver);
			try {
				CommonUtils.dial(context,
						orderType==1?order.getPassengerMobile():driver.getMobile());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		
	}

	@Override
	public void setEndAddress(String str) {
		endAddressView.setText(str);
		endAddress=str;
	}

	@Override
	public View getInfoContents(Marker marker) {
		// Both adapter callbacks build the same custom view.
		return createInfoWindowView();
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return createInfoWindowView();
	}

	public void drawWalkingRoute()
	{
		try {
			PushQueue.getInstance().updateState(DriverStatus.ISSUCESS);
			// Draws only when a location fix exists and its longitude is at least 1, which rules
			// out an unset 0,0 fix; clearing first removes the previous markers before both are
			// added again.
			if(AppContext.location!=null&&!(AppContext.location.getLongitude()<1))
			{
				Log.d("GetCaseSuccess", "Walking routes are calculation");
				map.clear();
				LatLng startLatLng = new LatLng(Double.valueOf(AppContext.latitude),
					Double.valueOf(AppContext.longitude));
				LatLng endLatLng = new LatLng(Double.valueOf(latitude),
					Double.valueOf(longitude));
				peopleBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.mappeople);
				// Both marker icons are scaled to 26×36 dp.
				peopleBitmap=ImageUtils.scaleBitmap(peopleBitmap, CommonUtils.dpToPx(26.0f, context),CommonUtils.dpToPx(36.0f,context));
				carBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mapcar_icon);
				carBitmap=ImageUtils.scaleBitmap(carBitmap, CommonUtils.dpToPx(26.0f, context),CommonUtils.dpToPx(36.0f,context));
				Marker marker=map.addMarker(new MarkerOptions().position(endLatLng).title("").
					icon(BitmapDescriptorFactory.fromBitmap(peopleBitmap)).perspective(true)//显示Marker的俯仰角效果
					.draggable(true));
				map.addMarker(new MarkerOptions().position(startLatLng).title("").
						icon(BitmapDescriptorFactory.fromBitmap(carBitmap)).perspective(true)//显示Marker的俯仰角效果
						.draggable(true));
				// Opening the passenger marker's window calls back into the adapter, which
				// recomputes distance and time from the current positions.
				marker.showInfoWindow();
				setupMapLoadedListener();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setupMapLoadedListener()
	{
		map.setOnMapLoadedListener(new MapLoadedListener(this));
		
		
	}
	@Override
	public void setLongitude(String str) {
		longitude=str;
	}
	
	@Override
	public void setStartAddress(String str) {
		 try {
			startAddressView.setText(str);
		    poiName=str;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void setVoiceUrl(String voiceUrl) {
		// Any URL containing "http" switches to the voice layout and play button; otherwise the
		// end-address layout is shown.
		if (voiceUrl.indexOf("http")>=0) {
			endLayout.setVisibility(View.GONE);
			endVoiceLayout.setVisibility(View.VISIBLE);

			voicePlayButton.setVisibility(View.VISIBLE);
		} else {
			endLayout.setVisibility(View.VISIBLE);
			endVoiceLayout.setVisibility(View.GONE);
			
			voicePlayButton.setVisibility(View.GONE);
		}
		(new Thread(new VoiceFileSaveRunnable(this, voiceUrl))).start();
		this.voiceUrl = voiceUrl;
	}
	
	final void saveVoiceFile(String voice) throws IOException
	{
	    final String path=getResources().getString(R.string.voice_path);
	    // Files are named by the MD5 of the URL, so the same URL always maps to the same file in
	    // the voice_path directory.
	    String md5name=MessageBuilder.md5(voice);
		FileDownloader fd=new FileDownloader() ;
		boolean downloaded=fd.downloadFile(voice,path, md5name+"")  ;
		// A failed download only shows a toast.
		if (!downloaded)
		{
			AppContextDelegate.showToast(this.getApplicationContext(), "SD卡不存在");
		}
	}
	

	@Override
	public void close() {
		finish();	
	}

	@Override
	public void setOrderId(String str) {
		orderId=str;
	}

	@Override
	public String getOrderId() {
	  return orderId;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			try {
				// Demand type 1 blocks leaving; any other value finishes the activity.
				boolean mayLeave=(orderType==1?order.getDemandType():driver.getDemandType())==1?false:true;
			if(mayLeave)
			{
				finish();
			}else
			{
				 AppContext.showToast(context, "正在进行的订单不允许返回");
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Every back-key press is consumed, including when leaving is blocked or an exception was
		// caught.
		return true;
	}

	@Override
	public void showComplaintDialog() {
		// The positive button goes to CancelOrderListener and the negative to
		// ComplaintDeclineListener.
		DialogBuilder builder=new DialogBuilder(context);
		builder.setMessage("是否投诉乘客");
		builder.setTitle("提醒！");
		builder.setPositiveButton("确定", new CancelOrderListener(this));
		builder.setNegativeButton("取消", new ComplaintDeclineListener(this));
		builder.create().show();
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissLoading();
		// Resets the push queue and sets the driver state back to NONE, undoing the ISSUCESS state
		// set in initView.
		PushQueue.getInstance().init();
		PushQueue.getInstance().updateState(DriverStatus.NONE);
		// Map teardown errors are ignored so the cleanup below still runs.
		try {
			map.clear();
			map=null;
			mapView.onDestroy();
		} catch (Exception e) {
		 }
		// Stops routeRefreshRunnable from firing against a destroyed activity.
		caseHandler.removeCallbacks(routeRefreshRunnable);
		isActive=false;
		// Unregisters this activity from AppManager last.
		AppManager.getInstance().removeActivity(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// MapView needs the activity's pause, resume and save-state calls forwarded to it.
		mapView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
}
