/*
 * Loads the driver's dashboard data from the server and keeps an encrypted copy in preferences to
 * fall back on. requestDriverInit posts a "driverinit" request with this object as observer.
 * onstart first replays the cached copy; then success or failure either renders fresh data or
 * replays the cache again. handleDriverInfo parses the data, re-caches it and pushes the fields to
 * the view. updateDriverState switches the driver's state through a separate StateUpdateObserver,
 * and checkLocationService reports a missing network or a disabled GPS provider to the view.
 */
package com.lanrono.driver.presenter;

import android.content.Context;
import android.location.LocationManager;

import com.lanrono.android.cofig.AppSecret;
import com.lanrono.driver.Entity.TodayData;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.app.CommonUtils;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.connect.RequestBuilder;
import com.lanrono.driver.net.NetManager;
import com.lanrono.driver.settings.SwitchSettings;
import com.lanrono.driver.util.ApiRequestParams;
import com.lanrono.driver.util.PreferenceUtils;
import com.lanrono.driver.view.OrderListView;
import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

public class DriverInitPresenter implements NetManager.JSONObserver {
	OrderListView view;
	/**
	 * Shared with StateUpdateObserver, which reads view and stateHelper directly through package
	 * access.
	 */
	SwitchSettings stateHelper;
	private Context context;

	public DriverInitPresenter(OrderListView orderListView, Context context) {
		this.view = orderListView;
		this.stateHelper = new SwitchSettings(context);
		this.context = context;
	}

	/**
	 * 请求司机初始化数据
	 * 
	 */

	public void requestDriverInit() {

		String rpParams = RequestBuilder.buildUserKeyRequest(
				AppContext.getUserKey(), AppContext.getDriverId());
		ApiRequestParams request = new ApiRequestParams();
		request.postRequest(AppContext.appContext,
				"driverinit", rpParams, this);

	}

	/**
	 * 改变司机状态
	 * 
	 * @param stateCode
	 */
	public void updateDriverState(final int stateCode) {
		// Asks for the other state: a current code of 1 gives index 0 and requests code 2, while 2
		// or 0 give index 1 and request code 1. The observer keeps the requested code so it can
		// show it when the reply succeeds.
		int stateIndex = (stateCode + 1) % 2;
		int driverStateCode = stateHelper.getStateCode(stateIndex);
		StateUpdateObserver observer = new StateUpdateObserver(this,
				driverStateCode);

		ApiRequestParams request = new ApiRequestParams();

		String rpParams = RequestBuilder.buildStateRequest(
				AppContext.getUserKey(), AppContext.getDriverId(),
				driverStateCode);
		request.postRequest(AppContext.appContext,
				"updatedriverstate", rpParams, observer);

	}

	/**
	 * 检查网络，网络可用时再检查GPS
	 */
	public void checkLocationService() {
		if (CommonUtils.isNetworkAvailable(context)) {
			checkGpsEnabled();
		} else {
			// Failure type 0 marks no network, and the GPS check is skipped.
			view.showConnectFail(0);

		}

	}

	/**
	 * 检查GPS
	 */
	private void checkGpsEnabled() {
		LocationManager lm = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		try {
			// The enabled check runs only when the device has a GPS provider; failure type 1 marks
			// GPS switched off.
			if (CommonUtils.hasGpsProvider(context)) {
				if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					view.showConnectFail(1);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void success(JSONObject json) {
		ReturnMode returnMode = MessageBuilder.parseObject(json.toString(),
				ReturnMode.class);
		if (returnMode.getSuccess()) {
			handleDriverInfo(returnMode.getData().toString());

		} else {
			// A failure message equal to this exact text logs the driver out; any other failure
			// renders the cached data, then shows the server message.
			if (returnMode.getMsg().equals("AppKey错误")) {
				view.logout();
			} else {
				try {
					handleDriverInfo(AppSecret.decrypt(PreferenceUtils.getString(context,
							"driverinit", "")));

				} catch (Exception e) {
					e.printStackTrace();
				}
				view.showToast(returnMode.getMsg());
			}
		}

	}

	/**
	 * 处理司机数据并加入缓存
	 * @param json
	 */
	private void handleDriverInfo(String json) {

		// Parsing comes before caching, so data that fails to parse is not stored and the
		// exception reaches the caller. Data replayed from the cache is encrypted and stored
		// again.
		TodayData data = JSON.parseObject(json, TodayData.class);
	
		try {
			
			PreferenceUtils.putString(context,
					"driverinit", AppSecret.encrypt(json.toString()));
		} catch (Exception e3) {
			e3.printStackTrace();
		}

		int currentStateCode = data.getInYueYuOrder();
		// Stays 1.0 when the getter throws.
		Float shangFloat=1.0f;
		
		try {
			shangFloat = data.getShangFloat();
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		// 最大金额
		PreferenceUtils.putInt(context, "maxmoney", data.getMaxMoney());
		//司机信息
		view.setDriverStats(data.getAvgResponse(), data.getSuccessRate(), data.getOnTimeRate());
		view.setOrderCount(data.getToday().getOrderNumber() + "");
		view.setUnfinishedCount(data.getWeiWanOrder());
		view.setTaskCount(data.getZhuanQian());
		view.setStartHour(data.getStarHour());
		view.setEndHour(data.getEndHour());
		stateHelper.saveShangFloat(shangFloat);
		view.setStateCode(currentStateCode);

		view.setLevel(data.getTitle());
		view.setReceiveType(data.getReceiveMessageType());
		int state = data.getState();
		// State 2 stores true in the wake-lock flag and any other state stores false; the same
		// state picks the display text, where 2 maps to "已关".
		if (state == 2) {
			PreferenceUtils.putBoolean(context, "wakeLock ", true);
		} else {
			PreferenceUtils.putBoolean(context, "wakeLock ", false);
		}

		view.showResult(state, stateHelper.getStateText(state));
		view.setTodayMoney(data.getToday().getMoney() + "");
		view.setOrderCount(data.getToday().getOrderNumber() + "");

		view.showDriver(data.getName(), data.getHead());
		// 有订单信息时显示
		if (data.getOrderData()!=null && data.getOrderData().getID() != 0) {
			view.showOrder(data.getOrderData());
		}

	}

	@Override
	public void success(String result) {

	}

	@Override
	public void onstart() {
		try {
			// Renders the last cached data before the network reply arrives; any exception from
			// decrypting or parsing is printed and ignored.
			handleDriverInfo(AppSecret.decrypt(PreferenceUtils.getString(context, "driverinit", "")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void failure(String error) {

		view.showToast(error);
		try {
			handleDriverInfo(AppSecret.decrypt(PreferenceUtils.getString(context,
					"driverinit", "")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
