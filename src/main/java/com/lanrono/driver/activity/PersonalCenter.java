/*
 * Shows the driver's profile and a seven-entry menu grid, and refreshes the profile from the
 * server each time the screen resumes. initView binds the views and builds the menu items and
 * their adapter. onResume then calls loadPersonInfo, which posts a "center" request with this
 * activity as the observer. A good reply goes through success(JSONObject) to bindPersonInfo, which
 * caches the JSON encrypted under the "userinfo" preference, fills the views and sets menu badges
 * by position. failure and onstart replay that cached JSON through the same method, so menuItems
 * and adapter must already exist when either runs.
 */
package com.lanrono.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrono.android.cofig.AppSecret;
import com.lanrono.driver.Entity.PersonInfo;
import com.lanrono.driver.adapter.PassengerCenterAdapter;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.app.CommonUtils;
import com.lanrono.driver.bean.PassengetCenterMode;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.net.NetManager;
import com.lanrono.driver.util.ApiRequestParams;
import com.lanrono.driver.util.ImageUtils;
import com.lanrono.driver.util.PreferenceUtils;
import com.alibaba.fastjson.JSON;
import com.example.lanrono_driver.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PersonalCenter extends BaseActivity implements View.OnClickListener,
		NetManager.JSONObserver {

	/**
	 * Set to this activity in initData; used as the context for the adapter and for the profile
	 * request.
	 */
	private Context context;
	private Handler handler = new AvatarHandler(this);
	private List starViews;
	private TextView star1;
	private TextView star2;
	private TextView star3;
	private TextView star4;
	private TextView star5;
	ImageView headImage;
	private PersonInfo personInfo;
	private GridView menuGrid;
	private Bitmap bitmap;
	private TextView userNameText;
	private TextView scoreText;
	private TextView levelIcon;
	private RelativeLayout levelLayout;
	private TextView avgResponseText;
	private TextView successRateText;
	private TextView titleText;
	private TextView renzhengText;
	private ImageView renzhengImage;
	/**
	 * Bank name from the last bound profile; onActivityResult passes it on to MyMoney.
	 */
	String bankName;
	/**
	 * icons, titles and targets are parallel arrays, so entry i of each makes menu item i.
	 * createMenuItems loops over titles.length, so the other two must be at least as long.
	 */
	private int[] icons = { R.drawable.order, R.drawable.money,R.drawable.car,
			R.drawable.msg, R.drawable.share, R.drawable.phone_icon,
			R.drawable.more };
	private String[] titles = { "我的订单", "我的钱包", "我的车辆","消息中心", "推广赚钱", "下载乘客端","更多" };
	private Class[] targets = { MyOrders.class, MyMoney.class,MyCar.class, MessageCenter.class,
			ExtendWebView.class,TuiGuang.class,
			SettingMoreActivity.class };
	private List menuItems;
	private PassengerCenterAdapter adapter;

	@Override
	public void initData() {
		setContentView(R.layout.personal_center);
		setPageName("PeesonalCent");
		context = this;
		starViews = new ArrayList();
	}

	/**
	 * Runs under this activity's lock. A null tag changes nothing and an empty tag leaves the
	 * placeholder showing. Any other tag is loaded by Picasso as the image location, resized to a
	 * 50dp square with a centre crop and decoded as RGB_565; the placeholder stays on error.
	 */
	public void loadImage(ImageView headImage, String tag) {
		synchronized (this) {
			if (tag != null) {
				// the placeholder is set on the head view field, the image is loaded into the given view
				this.headImage.setTag(tag);
				this.headImage.setImageResource(R.drawable.driverhead);
				if (!tag.equals("")) {
					Picasso.with(this.pageContext).load(tag)
							.placeholder(R.drawable.driverhead)
							.error(R.drawable.driverhead)
							.resize(CommonUtils.dpToPx(50, this.pageContext),
									CommonUtils.dpToPx(50, this.pageContext))
							.centerCrop().config(Bitmap.Config.RGB_565)
							.into(headImage);
				}

			}
		}
	}

	@Override
	public void initView() {
		menuGrid = (GridView) findViewById(R.id.passenger_menu_gridview);
		scoreText = (TextView) findViewById(R.id.score);
		levelIcon = (TextView) findViewById(R.id.level_ico);
		levelLayout = (RelativeLayout) findViewById(R.id.level);
		headImage = (ImageView) findViewById(R.id.head);
		userNameText = (TextView) findViewById(R.id.userName);
		star1 = (TextView) findViewById(R.id.star_1);
		star2 = (TextView) findViewById(R.id.star_2);
		star3 = (TextView) findViewById(R.id.star_3);
		star4 = (TextView) findViewById(R.id.star_4);
		star5 = (TextView) findViewById(R.id.star_5);
		avgResponseText = (TextView) findViewById(R.id.personal_center_time);
		successRateText = (TextView) findViewById(R.id.personal_center_percent);
		titleText = (TextView) findViewById(R.id.vip_level);
		renzhengText = (TextView) findViewById(R.id.userRenzheng);
		renzhengImage = (ImageView) findViewById(R.id.userRenzheng_img);
		starViews.add(star1);
		starViews.add(star2);
		starViews.add(star3);
		starViews.add(star4);
		starViews.add(star5);

		// The level area is the only view given this listener, so onClick treats every click as a
		// tap on it.
		levelLayout.setOnClickListener(this);
		adapter = new PassengerCenterAdapter(this.context, createMenuItems(),
				R.layout.personal_center_item);
		menuGrid.setAdapter(adapter);
	}

	/**
	 * Builds one item per title with its icon and target screen. The list is also kept in
	 * menuItems, which bindPersonInfo later changes by position: 1 is the wallet, 2 the vehicles
	 * and 3 the messages.
	 */
	private List createMenuItems() {
		menuItems = new ArrayList();
		for (int i = 0; i < titles.length; i++) {
			PassengetCenterMode pm = new PassengetCenterMode();
			pm.setImageid(icons[i]);
			pm.setMessage(titles[i]);
			pm.setStart(targets[i]);
			// Index 5, the passenger-app download entry, gets type 2; every other entry gets type
			// 1.
			if (i == 5) {
				pm.setType(2);
			} else {
				pm.setType(1);
			}
			menuItems.add(pm);
		}
		return menuItems;
	}

	@Override
	public void initListener() {

	}

	/**
	 * The raw JSON is stored encrypted first, so failure and onstart can rebind the last response;
	 * if storing throws, binding still goes ahead. fastjson then parses it into a PersonInfo,
	 * which is also published through AppContext.
	 */
	private void bindPersonInfo(String json) {
		try {
			String encrypt = AppSecret.encrypt(json.toString());
			PreferenceUtils.putString(pageContext, "userinfo", encrypt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		personInfo = JSON.parseObject(json.toString().trim(), PersonInfo.class);
		AppContext.setPersonInfo(personInfo);
		userNameText.setText(personInfo.getName());
		scoreText.setText(personInfo.getScore());
		loadImage(headImage, personInfo.getHead());
		successRateText.setText(personInfo.getSuccessRate());
		avgResponseText.setText(personInfo.getAvgResponse());
		titleText.setText(personInfo.getTitle());
		// 认证
		if (personInfo.isIsRenZhengCar()) {
			((PassengetCenterMode) menuItems.get(2)).setMsgnum("");
		} else {
			((PassengetCenterMode) menuItems.get(2)).setMsgnum("!");
		}
		// Verified drivers get an empty label with the verified image; others get the grey
		// background, the "未通过认证" label and no image.
		if (personInfo.isIsRenZhengDriver()) {
			renzhengText.setText("");

			renzhengImage.setVisibility(View.VISIBLE);
		} else {
			renzhengText.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.user_personinfo_noraml));
			renzhengImage.setVisibility(View.VISIBLE);
			renzhengImage.setVisibility(View.GONE);
			renzhengText.setText("未通过认证");
		}
		// A result of 0 means no icon matches the title, so the current background is kept.
		int icon = ImageUtils.getMemberLevelIcon(personInfo.getTitle());
		if (icon != 0)
			levelIcon.setBackgroundResource(icon);
		// The message badge is set only for counts above zero; a zero count leaves the badge as it
		// was.
		if (personInfo.getNoticeCount()>0) {
			((PassengetCenterMode) menuItems.get(3)).setMsgnum(personInfo.getNoticeCount()+"");
		}
		bankName = personInfo.getBankAccount().getBankName();
		// 我的钱包加一个name
		Bundle bundle = new Bundle();
		bundle.putString("name", personInfo.getName());
		((PassengetCenterMode) menuItems.get(1)).setBundle(bundle);
		// The items were changed in place, so the adapter must be told before the grid shows the
		// new badges and bundle.
		adapter.notifyDataSetChanged();

	}

	@Override
	public void success(String message) {

	}

	/**
	 * A network failure falls back to the cached profile. If reading, decrypting or binding
	 * throws, the trace is printed and whatever was bound before stays on screen.
	 */
	@Override
	public void failure(String msg) {
		try {
			String json = null;
			json = PreferenceUtils.getString(pageContext, "userinfo", "");
			json = AppSecret.decrypt(json);
			bindPersonInfo(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds the cached profile from the same preference that failure uses, without waiting for any
	 * network reply.
	 */
	@Override
	public void onstart() {
		try {
			String json = null;
			json = PreferenceUtils.getString(pageContext, "userinfo", "");
			json = AppSecret.decrypt(json);
			bindPersonInfo(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The key and id come from preferences, defaulting to null and 0 when absent. The reply comes
	 * back to success or failure on this activity.
	 */
	public void loadPersonInfo() {
		ApiRequestParams params = new ApiRequestParams();
		String userkey = PreferenceUtils.getString(getApplicationContext(),
				"mUserKey", null);
		int userid = PreferenceUtils.getInt(getApplicationContext(), "mUserId",
				0);
		String pathParams = RequestBuilder.buildUserRequest(userkey, userid);
		params.postRequest(this.context, "center", pathParams, this);
	}

	/**
	 * Binds only when the reply's success flag is set; otherwise the screen and the cache stay
	 * unchanged.
	 */
	@Override
	public void success(JSONObject result) {
		final ReturnMode model = MessageBuilder.parseObject(
				result.toString(), ReturnMode.class);
		if (model.getSuccess()) {
			bindPersonInfo(model.getData().toString());

		}

	}

	/**
	 * Any non-null result, whatever its request or result code, opens MyMoney again with the
	 * stored bankName under request code 0.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (intent != null) {

			Intent newintent = new Intent();
			newintent.putExtra("bankName", bankName);
			newintent.setClass(getApplicationContext(), MyMoney.class);
			startActivityForResult(newintent, 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), UserInfoAll.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * The profile is requested on every resume, so coming back from a child screen shows fresh
	 * data.
	 */
	@Override
	public void onResume() {
		loadPersonInfo();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		try {
			if (bitmap != null && !bitmap.isRecycled()) {// 回收图片
				bitmap.recycle();
				bitmap = null;
			}
			bitmap = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

}
