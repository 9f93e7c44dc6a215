/*
 * Main screen for a logged-in driver. onCreate checks the stored user key, creates the shared
 * socket client if it is absent, registers this activity as a socket listener and builds the
 * views. Building the views also starts two services, runs the update check, shows the one-time
 * penalty tip, creates the init presenter, requests adverts and initializes push. Socket responses
 * are forwarded to an OrderResultHandler. The view methods implemented here fill the counters,
 * driver header, order list and receive-mode fields, and both the handler and the
 * DriverInitPresenter receive this activity. The static instance field and the
 * SocketClient.listeners entry are cleared in onDestroy, and onResume re-requests init data or
 * sends the user to Login when the key is empty.
 */
package com.lanrono.driver.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrono.driver.Entity.Order;
import com.lanrono.driver.app.AppConfig;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.app.AppManager;
import com.lanrono.driver.app.CommonUtils;
import com.lanrono.driver.bean.AdMode;
import com.lanrono.driver.bean.PushMode;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.connect.MessageListener;
import com.lanrono.driver.connect.PushQueue;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.connect.SocketClient;
import com.lanrono.driver.customview.ConnectFailDialog;
import com.lanrono.driver.customview.CustomFeeDialog;
import com.lanrono.driver.presenter.DriverInitPresenter;
import com.lanrono.driver.presenter.OrderResultHandler;
import com.lanrono.driver.server.MessageService;
import com.lanrono.driver.server.PinCheService;
import com.lanrono.driver.status.DriverStatus;
import com.lanrono.driver.util.ApiRequestParams;
import com.lanrono.driver.util.PreferenceUtils;
import com.lanrono.driver.util.RoundAngleImageView;
import com.lanrono.driver.view.AvatarView;
import com.lanrono.driver.view.OrderListView;
import com.lanrono.driver.adapter.AdPopupWindow;
import com.lanrono.driver.adapter.DialogBuilder;
import com.lanrono.driver.adapter.CheckOrderAdapter;
import com.lanrono.driver.adapter.OrderDialog;
import com.lanrono.driver.adapter.PenaltyDialog;
import com.example.lanrono_driver.R;
import com.igexin.sdk.PushManager;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OrderListView and AvatarView for the presenter and result handler, and
 * MessageListener so that SocketClient can deliver responses to onResponse.
 */
public class HomePageOne extends Activity implements View.OnClickListener, MessageListener, OrderListView, AvatarView
{
	private RoundAngleImageView headImage;
	/**
	 * Set in onCreate and nulled in onDestroy, so other code reading it must handle null once the
	 * activity is gone.
	 */
	public static HomePageOne instance;
	public Context context;
	public static boolean firstLaunch = true;

	private TextView ordersNumView;
	private TextView moneyNumView;
	private TextView levelView;
	private TextView responseTimeView;
	private TextView successPercentView;
	private TextView onTimePercentView;
	private TextView notCompleteNumView;
	private TextView tuiguangNumView;
	
	private TextView driverNameView;
	private LinearLayout unorderNumLayout;
	private LinearLayout unmoneyLayout;
	private ListView orderListView;

	private Button modelButton;
	private Button overButton;
	private Button personalCenterButton;

	public PenaltyDialog tipDialog;

	/**
	 * Holds the status passed to the last showResult call, and is sent back unchanged by the over
	 * button.
	 */
	private int orderStatus;
	/**
	 * Filled in by the presenter through setReceiveType, setStartHour and setEndHour. The fee dialog
	 * opens only while this is above zero.
	 */
	int receiveType;

	public LinearLayout homeListLayout;
	ImageView remindImage;

	private CheckOrderAdapter orderAdapter;
	List items = new ArrayList();

	DriverInitPresenter orderManager;
	private OrderResultHandler pushHandler;
	/**
	 * Built with a reference to this activity, so it stays tied to this instance for as long as it
	 * lives.
	 */
	public Handler handler = new InitHandler(this);
	
	public OrderDialog pushDialog;
	int startHour;
	int endHour;

	/**
	 * Starts true and is cleared only when checkUpdate finds the installed versionName in the
	 * remote list.
	 */
	boolean forceUpdate = true;

	private String updateConfig;
	protected UpdateResponse updateResponse;
	public DialogBuilder alertDialog;

	/**
	 * Single click handler for the buttons and layouts wired in initView, dispatching on the view
	 * id.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.model:
			try
			{
				// With no receive type yet, this asks the presenter for init data again and shows
				// a toast instead of the fee dialog.
				if (receiveType > 0)
				{
					CustomFeeDialog customFeeDialog = new CustomFeeDialog(context, receiveType, startHour, endHour,
							new HomeReceiveModeListener(this));

					customFeeDialog.show();
				}
				else
				{
					orderManager.requestDriverInit();
					AppContext.showToast(context, "请稍后再试");
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			break;
		case R.id.over:
			// Sends whatever status the last showResult stored; before any callback this is the
			// int default of 0.
			orderManager.updateDriverState(orderStatus);
			break;

		case R.id.homepage_one_remind:
			try
			{
				// Reads the advert list that was cached as JSON under "adlist" and rebuilds AdMode
				// objects from it.
				String adlist = PreferenceUtils.getString(context, "adlist",
						"");
				List<AdMode> adModes = MessageBuilder.parseArray(adlist,
						AdMode.class);

				try
				{
					if (adModes.size() > 0)
					{
						// A non-empty list is written back as it was read and makes the remind
						// icon visible; an empty list clears the cached string and hides the icon.
						PreferenceUtils.putString(context, "adlist", adlist);
						remindImage.setVisibility(View.VISIBLE);
					}
					else
					{
						PreferenceUtils.putString(context, "adlist", "");
						remindImage.setVisibility(View.INVISIBLE);
					}

					// The popup is toggled anchored at the remind icon, so a second tap closes a
					// popup that is already open.
					AdPopupWindow.getInstance(context, adModes).toggle(
							remindImage);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			break;

		case R.id.home_page_unorder_num_ly:
		{
			Intent intent = new Intent();
			intent.setClass(context, MyOrders.class);
			// The extra value 1 here, versus 2 for frameLayout1, is the only difference between
			// the two ways into MyOrders.
			intent.putExtra("value", 1);
			startActivity(intent);
		}
			break;
		case R.id.home_page_unmoney_ly:
		{
			Intent intent = new Intent(context, ExtendWebView.class);
			intent.putExtra("type", 1);
			startActivity(intent);
		}
			break;

		case R.id.frameLayout1:
		{
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), MyOrders.class);
			intent.putExtra("value", 2);
			startActivity(intent);
		}

			break;

		case R.id.personal_center:
			Intent intent = new Intent();
			intent.setClass(context, PersonalCenter.class);
			startActivity(intent);
			break;

		}
		// Runs after every branch of the switch, including model and over, which start no
		// activity.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Keeps the screen on while this window is in front.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.homepage_one);

		this.instance = this;
		context = this;

		Log.i("HomePageOne", "HomePage-start--");

		// When the key is empty, checkLogin has already finished this activity and opened Login,
		// so no views, listener or presenter are set up.
		if (checkLogin())
		{
			if (AppContext.socketClient == null)
			{
				AppContext.socketClient = new SocketClient();
			}

			AppManager.getInstance().addActivity(this);
			// Registers for socket responses; the listener is removed again in checkLogin and
			// onDestroy.
			SocketClient.listeners.add(this);

			initView();
		}
	}

	private void loadAdvert()
	{
		try
		{
			ApiRequestParams params = new ApiRequestParams();
			// With no known location, an empty city is sent in the advert request.
			String city = "";
			if (AppContext.location != null)
			{
				city = AppContext.location.getCity();
			}
			String jsonString = RequestBuilder.buildCityRequest(city);

			AdListObserver observer = new AdListObserver(this);
			params.postRequest(context, "getadvert", jsonString, observer);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void initView()
	{
		homeListLayout = ((LinearLayout) findViewById(R.id.home_page_list));
		// An alpha of 180 out of 255 leaves the list background about 71% opaque.
		homeListLayout.getBackground().setAlpha(180);
		headImage = ((RoundAngleImageView) findViewById(R.id.head));
		driverNameView = ((TextView) findViewById(R.id.driver_name));
		unorderNumLayout = ((LinearLayout) HomePageOne.this
				.findViewById(R.id.home_page_unorder_num_ly));
		unmoneyLayout = ((LinearLayout) HomePageOne.this
				.findViewById(R.id.home_page_unmoney_ly));
		remindImage = ((ImageView) findViewById(R.id.homepage_one_remind));

		ordersNumView = ((TextView) findViewById(R.id.orders_num));
		moneyNumView = ((TextView) findViewById(R.id.money_num));
		levelView = ((TextView) findViewById(R.id.level));
		responseTimeView = ((TextView) findViewById(R.id.response_time));
		successPercentView = ((TextView) findViewById(R.id.success_persent));
		onTimePercentView = ((TextView) findViewById(R.id.ontime_persent));
		notCompleteNumView = ((TextView) findViewById(R.id.not_complete_order_num));
		tuiguangNumView = ((TextView) findViewById(R.id.tuiguang_num));

		modelButton = ((Button) findViewById(R.id.model));
		overButton = ((Button) findViewById(R.id.over));
		personalCenterButton = ((Button) findViewById(R.id.personal_center));

		modelButton.setOnClickListener(this);
		overButton.setOnClickListener(this);
		unmoneyLayout.setOnClickListener(HomePageOne.this);
		unorderNumLayout.setOnClickListener(HomePageOne.this);
		remindImage.setOnClickListener(HomePageOne.this);
		personalCenterButton.setOnClickListener(this);

		orderListView = (ListView) HomePageOne.this
				.findViewById(R.id.homepage_one_list_bg);

		// Both services are started rather than bound, so they keep running after this activity
		// closes; onResume stops PinCheService when the user key is gone.
		startServices();

		checkUpdate();

		showTipDialog();

		// onResponse and showPush both use this handler, and showPush passes it to the shared
		// OrderDialog.
		this.pushHandler = new OrderResultHandler(this);

		// onClick, refreshOrders and the other callbacks reach the presenter through orderManager,
		// which exists only after this line.
		orderManager = new DriverInitPresenter(this, context);
		orderManager.checkLocationService();

		loadAdvert();

		PushManager.getInstance().initialize(this.getApplicationContext());
	}

	private void startServices()
	{
		Intent mIntent = new Intent(context, PinCheService.class);
		Log.i("Welcom", "bindService()");
		startService(mIntent);

		Intent intent = new Intent(context, MessageService.class);
		startService(intent);
		Log.i("Welcom", " MessageServiceService()");
	}

	/**
	 * Shows the penalty dialog only while the stored penaltKey flag is false; this method does not
	 * write the flag.
	 */
	private void showTipDialog()
	{
		boolean tipShown = PreferenceUtils.getBoolean2(context,
				AppConfig.penaltKey, false);

		if (!tipShown)
		{
			try
			{
				tipDialog = new PenaltyDialog(context, R.style.mmdialog);
				tipDialog.show();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private void checkUpdate()
	{
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setDeltaUpdate(false);

		updateConfig = MobclickAgent.getConfigParams(context,
				"ForcingUpdateDriver_Android");

		// The remote value is a comma-separated list of versions; a versionName equal to an entry
		// is exempt. With no match, forceUpdateKey is stored as 1; nothing here resets it.
		if (!updateConfig.equals(""))
		{
			try
			{
				PackageManager manager = this.getPackageManager();
				PackageInfo info = manager.getPackageInfo(
						this.getPackageName(), 0);
				String version = info.versionName;

				// Example: a remote value of "2.1.0, 2.2.0" and versionName "2.2.0" match on the
				// second trimmed entry, so forceUpdate becomes false and nothing is stored.
				String[] vers = updateConfig.split(",");

				for (String s : vers)
				{
					if (s.trim().equals(version))
					{
						forceUpdate = false;
						break;
					}
				}

				if (forceUpdate)
				{
					PreferenceUtils.putInt(context,
							AppConfig.forceUpdateKey, 1);
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		// The update and dialog listeners receive this activity, so their callbacks can act on it.
		UmengUpdateAgent.setUpdateListener(new HomeUpdateListener(this));
		UmengUpdateAgent.setDialogListener(new HomeUpdateDialogListener(this));
	}

	/**
	 * A command of 0 requests init data at once. Any other value waits 1500 ms and then calls this
	 * method again with 0.
	 */
	public void refreshOrders(int command)
	{
		if (command == 0)
		{
			// orderManager can be null because onResume calls this even when checkLogin stopped
			// initView from running.
			if (orderManager != null)
			{
				orderManager.requestDriverInit();
			}
		}
		else
		{
			// The Handler is created on the calling thread's looper, which is the main thread when
			// called from onNewIntent.
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					HomePageOne.this.refreshOrders(0);
				}
			}, 1500);
		}
	}

	@Override
	public void onResponse(int command, ReturnMode rmode)
	{
		pushHandler.handleResult(command, rmode);
	}
	
	/**
	 * A status of 2 shows the title in gray and every other status in red; the status is kept for
	 * the next tap on the over button.
	 */
	@Override
    public void showResult(int status, String title)
    {
        overButton.setText(title);
        orderStatus = status;
        overButton.setTextColor(getResources().getColor(status==2?R.color.text_gray:R.color.text_red));
    }

	/**
	 * Sets the URL as the view's tag and shows the default head drawable first, so a null or empty
	 * URL leaves the default image in place.
	 */
	public void loadHeadImage(ImageView imageView, String headUrl)
	{
		synchronized (this)
		{
			imageView.setTag(headUrl);
			imageView.setImageResource(R.drawable.homepage_head);

			if (headUrl != null && !headUrl.equals(""))
			{
				int wp = CommonUtils.dpToPx(100, context);
				int hp = CommonUtils.dpToPx(100, context);
				// Loads a square of 100 dp on each side, center-cropped, in RGB_565, which uses 2
				// bytes per pixel instead of 4 and has no alpha channel; the same drawable is used
				// while loading and on error.
				Picasso.with(context)
						.load(headUrl)
						.placeholder(R.drawable.homepage_head)
						.error(R.drawable.homepage_head)
                        .resize(wp, hp)
                        .centerCrop()
                        .config(Bitmap.Config.RGB_565)
						.into(imageView);
			}
		}
	}

	@Override
	public void showOrder(Order order)
	{
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), GetCaseSuccess.class);
		intent.putExtra("value", 1);

		Bundle bundle = new Bundle();
		bundle.putSerializable("mode", order);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Reuses the shared OrderDialog bound to pushHandler; if getting or showing it throws, a fresh
	 * instance without the handler is tried instead.
	 */
	public void showPush(PushMode push)
	{
		try
		{
			pushDialog = OrderDialog.getInstance(context, pushHandler);
			pushDialog.show();
		}
		catch (Exception ex)
		{
			try
			{
				pushDialog = OrderDialog.newInstance(context);
				pushDialog.show();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		try
		{
			pushDialog.displayOrder(context, push);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// If the order cannot be displayed, the push queue is reinitialized and its state is
			// set to NONE.
			PushQueue.getInstance().init();
			PushQueue.getInstance().updateState(DriverStatus.NONE);
		}
	}

	/**
	 * This setter and the other text setters below show an empty string in place of null.
	 */
	@Override
	public void setTodayMoney(String title)
	{
		title = title == null ? "" : title;
		moneyNumView.setText(title);
	}

	@Override
	public void showDriver(String name, String headUrl)
	{
		name = name == null ? "" : name;
		driverNameView.setText(name);

		if (headUrl != null)
			loadHeadImage(headImage, headUrl);
	}

	@Override
	public void setDriverStats(String responseTime, String successPercent, String onTimePercent)
	{
		responseTime = responseTime == null ? "" : responseTime;
		successPercent = successPercent == null ? "" : successPercent;
		onTimePercent = onTimePercent == null ? "" : onTimePercent;

		responseTimeView.setText(responseTime);
		successPercentView.setText(successPercent);
		onTimePercentView.setText(onTimePercent);
	}

	@Override
	public void showList(List orders)
	{
		homeListLayout.setVisibility(View.VISIBLE);

		// With more than one order, an existing adapter is only notified and keeps the list it was
		// built with. With zero or one order, a new adapter is always built from orders.
		if (orders.size() > 1)
		{
			if (orderAdapter == null)
			{
				orderAdapter = new CheckOrderAdapter(context, orders);
				orderListView.setAdapter(orderAdapter);
			}

			orderAdapter.notifyDataSetChanged();
		}
		else
		{
			orderAdapter = new CheckOrderAdapter(context, orders);
			orderListView.setAdapter(orderAdapter);
		}
	}

    @Override
    public void onConnectionChange(boolean available)
    {
    }
	
	/**
	 * Clearing the key makes checkLogin take its logged-out path, which opens Login with exit
	 * 1001, the code Login turns into its account-error dialog.
	 */
	@Override
	public void logout()
	{
		PreferenceUtils.putString(AppContext.appContext, "mUserKey", "");
		checkLogin();
	}

	/**
	 * Returns false after closing the socket, opening Login, finishing this activity and removing
	 * it from the socket listeners; otherwise returns true and does nothing.
	 */
	public boolean checkLogin()
	{
		boolean loggedIn = true;
		if (AppContext.getUserKey().equals(""))
		{
			if (AppContext.socketClient != null)
			{
				AppContext.socketClient.closeConnection();
			}

			Intent intent = new Intent(context, Login.class);
			intent.putExtra("exit", 1001);
			startActivity(intent);
			finish();
			SocketClient.listeners.remove(this);
			loggedIn = false;
		}

		return loggedIn;
	}

	@Override
	public void setOrderCount(String title)
	{
		title = title == null ? "" : title;
		ordersNumView.setText(title);
	}

	@Override
	public void setLevel(String level)
	{
		level = level == null ? "" : level;
		levelView.setText(level);
	}

	/**
	 * A null count clears the text; otherwise the count is placed in a font tag with color #e52f17
	 * inside the fixed sentence.
	 */
	@Override
	public void setTaskCount(String taskCount)
	{
		CharSequence s = taskCount != null ? Html
				.fromHtml("您还有 <font color='#e52f17'>"
						+ taskCount + "</font> 个赚钱任务")
				: "";

		tuiguangNumView.setText(s);
	}

	@Override
	public void setUnfinishedCount(String title)
	{
		title = title == null ? "" : title;
		notCompleteNumView.setText(title);
	}

	/**
	 * Builds a cancelable dialog showing the text; the positive button is handled by
	 * HomeDialogCancelListener, which receives the dialog.
	 */
	@Override
	public void showPaySuccess(String text)
	{
		Dialog dialog = new Dialog(HomePageOne.this, R.style.check_Dialog);

		View view = getLayoutInflater().inflate(R.layout.paysuccessdialog, null);

		TextView contentView = (TextView) view.findViewById(R.id.title);
		contentView.setText(text);

		Button btnSubmit = (Button) view.findViewById(R.id.positiveButton);
		dialog.setContentView(view);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setCancelable(true);
		dialog.show();

		Display d = HomePageOne.this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// The width is 80% of the display width and is applied after show; a display 1080 px wide
		// gives a dialog 864 px wide.
		lp.width = (int) (d.getWidth() * 0.8);
		dialog.getWindow().setAttributes(lp);
		btnSubmit.setOnClickListener(new HomeDialogCancelListener(this, dialog));
	}

	@Override
	public void setReceiveType(int receiveType)
	{
		this.receiveType = receiveType;
	}

	@Override
	public void setStartHour(int startHour)
	{
		this.startHour = startHour;
	}

	@Override
	public void setEndHour(int endHour)
	{
		this.endHour = endHour;
	}

	/**
	 * Any failure while creating or showing the dialog is ignored.
	 */
	@Override
	public void showConnectFail(int resId)
	{
		try
		{
			new ConnectFailDialog(context, resId).show();
		}
		catch (Exception e)
		{

		}
	}

	@Override
	public void setStateCode(int code)
	{

	}

	@Override
	public void showToast(String title)
	{
		AppContext.showToast(context, title);
	}

	/**
	 * Undoes the registrations from onCreate and sets the push queue state to NONE.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		this.instance = null;

		SocketClient.listeners.remove(this);

		// The OrderDialog state is read through the shared instance, but the dialog dismissed is
		// the one held in pushDialog.
		OrderDialog dialog = OrderDialog.getInstance(context, null);

		if (dialog.isShowing())
			pushDialog.dismiss();

		PushQueue.getInstance().setState(DriverStatus.NONE);

		AppConfig.logError("HomePageOne", "主界面关闭");

		// The try absorbs the exception thrown when alertDialog is null.
		try
		{
			alertDialog.create().dismiss();
		}
		catch (Exception e)
		{

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = true;
		// Returns false for HOME without calling super.
		if (keyCode == KeyEvent.KEYCODE_HOME)
		{
			return false;
		}
		else if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			// Keep the activity alive on back; just send the task to the background
			moveTaskToBack(true);
		}
		else
		{
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;

	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		// getStringExtra returns null when "value" was stored as a non-string, so only the string
		// "10" triggers the delayed refresh.
		String value = intent.getStringExtra("value");

		if (value != null && value.equals("10"))
		{
			refreshOrders(1);
		}

	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Runs before the key check below, so init data is requested even on the way to Login.
		refreshOrders(0);

		// With an empty key this repeats checkLogin's path and also stops PinCheService and
		// finishes every activity tracked by AppManager.
		if (AppContext.getUserKey().equals(""))
		{
			if (AppContext.socketClient != null)
			{
				AppContext.socketClient.closeConnection();
			}

			Intent intent = new Intent(context, Login.class);
			intent.putExtra("exit", 1001);
			startActivity(intent);
			finish();
			stopService(new Intent(context, PinCheService.class));
			AppManager.getInstance().finishAll();
		}
		else
		{
			MobclickAgent.onPageStart("HomePageOne");
			MobclickAgent.onResume(this);

			// Recreates the shared socket client if something cleared it while this activity was
			// in the background.
			if (AppContext.socketClient == null)
			{
				AppContext.socketClient = new com.lanrono.driver.connect.SocketClient();
			}
		}

	}

}
