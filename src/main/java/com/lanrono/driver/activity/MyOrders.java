/*
 * Lists the driver's orders in two tabs, realtime (state 1) and reservation (state 2), loaded page
 * by page through "orders_v3" requests. The responses go to the OrdersObserver held in
 * requestObserver. Switching tabs resets pageIndex to 1 and reloads, and pull-to-refresh and
 * load-more post delayed tasks on refreshHandler. orderState and pageIndex are the shared state
 * that those tasks, the tab helpers and onResume all read or reset. openOrder posts a single-order
 * "order" request whose reply goes to an OrdersCallback.
 */
package com.lanrono.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.lanrono.driver.adapter.OrderAdapter;
import com.lanrono.driver.customview.LoadListener;
import com.lanrono.driver.customview.XListView;
import com.lanrono.driver.net.NetManager;
import com.lanrono.driver.net.NetManager.JSONObserver;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.util.ApiRequestParams;
import com.lanrono.driver.util.PreferenceUtils;
import com.example.lanrono_driver.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyOrders extends BaseActivity implements LoadListener {

	XListView orderList;
	OrderAdapter orderAdapter;

	Context context;
	private JSONObserver requestObserver;
	/**
	 * refreshHandler is created in onCreate and used only for the delayed refresh and load-more
	 * tasks.
	 */
	private Handler refreshHandler;
	private List pendingOrders;

	private TextView realtimeTab, reservationTab;
	private int offset = 0, pageSize = 8;

	TextView emptyView;

	private DateFormat dateFormat = new SimpleDateFormat("MM月dd日");
	private DateFormat timeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

	List orders;
	int pageIndex = 1;
	/**
	 * Set from the "value" extra; only 2 makes onCreate switch to the reservation tab.
	 */
	private int orderType = 1;

	/**
	 * 订单类型 1 实时 2 预约
	 */
	int orderState = 1;

	/**
	 * An OrdersHandler built around this activity.
	 */
	Handler delayHandler = new OrdersHandler(this);

	/**
	 * Builds a request from the stored "mUserKey" and "mUserId" plus orderId, then posts it to
	 * "order" with a new OrdersCallback each time.
	 */
	void openOrder(int orderId) {
		OrdersCallback callback = new OrdersCallback(this);
		ApiRequestParams params = new ApiRequestParams();
		String request = RequestBuilder.buildOrderNumRequest(
				PreferenceUtils.getString(getApplicationContext(),
						"mUserKey", null),
				PreferenceUtils.getInt(getApplicationContext(),
						"mUserId", 0), orderId);
		params.postRequest(context, "order", request, callback);

	}

	// 请求第page页的实时或预约订单数据
	void loadData(int page, int state) {
		NetManager netManager = new NetManager();
		ApiRequestParams params = new ApiRequestParams();
		String request = RequestBuilder.buildPageRequest(
				PreferenceUtils.getString(getApplicationContext(),
						"mUserKey", null),
				PreferenceUtils.getInt(getApplicationContext(),
						"mUserId", 0), page, state);
		params.postRequest(context, "orders_v3", request,
				requestObserver);

	}

	/**
	 * Disabling the active tab stops a second click on it from reloading. The active tab gets red
	 * text on white, and the other tab gets white text with no background.
	 */
	final void showRealtimeTab() {
		reservationTab.setEnabled(true);
		realtimeTab.setEnabled(false);

		realtimeTab.setTextColor(getResources().getColor(R.color.back_red));
		realtimeTab.setBackgroundResource(R.color.white);

		reservationTab.setTextColor(getResources().getColor(R.color.white));
		reservationTab.setBackgroundDrawable(null);
		orderState = 1;
		pageIndex = 1;
		loadData(pageIndex, orderState);
	}

	final void showReservationTab() {
		reservationTab.setEnabled(false);
		realtimeTab.setEnabled(true);

		realtimeTab.setTextColor(getResources().getColor(R.color.white));
		realtimeTab.setBackgroundDrawable(null);

		reservationTab.setTextColor(getResources().getColor(R.color.back_red));
		reservationTab.setBackgroundResource(R.color.white);
		orderState = 2;
		pageIndex = 1;
		loadData(pageIndex, orderState);
	}

	final void stopRefreshing() {
		orderList.stopRefresh();
		orderList.stopLoadMore();
		orderList.setRefreshTime(new Date().toLocaleString());
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
	}

	@Override
	public void back(View view) {
		finish();
	}

	@Override
	public void initListener() {

	}

	@Override
	public void onRefresh() {

		refreshHandler.postDelayed(new OrdersRefreshTask(this), 2000);
	}

	@Override
	public void onLoadMore() {
		refreshHandler.postDelayed(new OrdersLoadTask(this), 2000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// With value 2, the first page is requested three times: in showReservationTab, at the end
		// of onCreate, and again in onResume. For any other value, the realtime tab keeps its
		// layout styling, because showRealtimeTab is not called here.
		setContentView(R.layout.myorder);

		super.onCreate(savedInstanceState);

		requestObserver = new OrdersObserver(this);
		setPageName("MyOrder");

		context = this;
		orderType = getIntent().getIntExtra("value", 0);
		orderList = (XListView) findViewById(R.id.orderList);

		realtimeTab = (TextView) findViewById(R.id.realtime_tv);
		reservationTab = (TextView) findViewById(R.id.yuyue_tv);
		emptyView = (TextView) findViewById(R.id.nodata);

		if (orderType == 2) {
			showReservationTab();
		}

		realtimeTab.setOnClickListener(new RealtimeTabClickListener(this));
		reservationTab
				.setOnClickListener(new ReservationTabClickListener(this));

		orderList.setPullLoadEnable(true);
		orderList.setXListViewListener(this);

		pendingOrders = new ArrayList();

		refreshHandler = new Handler();

		loadData(pageIndex, orderState);

	}

	/**
	 * Page 1 of the current state is requested again every time the screen resumes, including
	 * right after onCreate; a later page would be appended to the rows already shown.
	 */
	@Override
	public void onResume() {
		super.onResume();
		pageIndex = 1;

		// Builds the same request that loadData(pageIndex, orderState) would build, with pageIndex
		// already reset to 1.
		NetManager netManager = new NetManager();
		ApiRequestParams params = new ApiRequestParams();
		String request = RequestBuilder.buildPageRequest(
				PreferenceUtils.getString(getApplicationContext(),
						"mUserKey", null),
				PreferenceUtils.getInt(getApplicationContext(),
						"mUserId", 0), pageIndex, orderState);
		params.postRequest(context, "orders_v3", request,
				requestObserver);
	}

}
