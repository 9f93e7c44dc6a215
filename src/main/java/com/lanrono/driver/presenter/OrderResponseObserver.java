/*
 * Fills an order detail view from either an Order or a CheckDriver and reacts to numbered server
 * messages about that order. showOrderOrDriver copies location, addresses, demand type, time and
 * order id into the view. handleResponse later compares incoming order ids with view.getOrderId(),
 * so most of its branches act only on messages for the order on screen. Some branches also replace
 * or use the shared AppContext.socketClient. The JSONObserver callbacks are all empty, so replies
 * delivered to this object through them are ignored.
 */
package com.lanrono.driver.presenter;

import android.view.View;

import com.lanrono.driver.Entity.Order;
import com.lanrono.driver.app.AppConfig;
import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.app.CommonUtils;
import com.lanrono.driver.bean.CheckDriver;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.connect.SocketClient;
import com.lanrono.driver.net.NetManager.JSONObserver;
import com.lanrono.driver.view.ComplaintView;
import com.alibaba.fastjson.JSON;

import java.util.Map;

import org.json.JSONObject;

/**
 * 订单信息显示及订单消息处理
 */
public class OrderResponseObserver implements JSONObserver {
	ComplaintView view;

	public OrderResponseObserver(ComplaintView view) {
		super();
		this.view = view;
	}

	/**
	 * orderType 1 reads only order and any other value reads only checkDriver, so the unused
	 * argument may be null.
	 */
	public void showOrderOrDriver(int orderType, Order order, CheckDriver checkDriver) {
		if (orderType == 1) {
			AppConfig.logDebug("order", order.toString());
			System.out.println(order.toString());
			view.setLatitude(order.getLat());
			view.setLongitude(order.getLng());
			view.setStartAddress(order.getStartAddress() + "");
			view.setEndAddress(order.getEndAddress());
			view.setVoiceUrl(order.getVoiceFile());

			view.setDemandType(order.getDemandType());
			view.setOrderTime(order.getCreateTime());

		} else {
			AppConfig.logDebug("mCheckdriver", checkDriver.toString());
			view.setLatitude(checkDriver.getLat());
			view.setLongitude(checkDriver.getLng());
			view.setStartAddress(checkDriver.getStartAddress());
			view.setEndAddress(checkDriver.getEndAddress());
			view.setVoiceUrl(checkDriver.getEndAddress());
			view.setDemandType((checkDriver.getDemandType()));
			view.setOrderTime(checkDriver.getStartTime());
		}

		// 需求类型为1时隐藏(8)，否则显示(0)
		view.setTimeVisibility(((orderType == 1 ? order.getDemandType() : checkDriver.getDemandType())) == 1 ? View.GONE : View.VISIBLE);
		// The id comes from whichever source was chosen; handleResponse matches incoming messages
		// against this value.
		String orderId = (orderType == 1 ? order.getID() : checkDriver.getOrderId()) + "";
		view.setOrderId(orderId);

	}

	/**
	 * 处理服务端返回的订单消息
	 * 
	 * @param msgId 消息编号
	 * @param mode 返回数据
	 */
	public void handleResponse(int msgId, ReturnMode mode) {
		
		// Message ids not listed below are ignored.
		switch (msgId) {
		// The old socket is closed and replaced with a fresh SocketClient, so later sends use a
		// new connection; mode is not read here.
		case 404:
			try {
				view.showStatus(false, "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (AppContext.socketClient != null) {
				AppContext.socketClient.closeConnection();
			}
			AppContext.socketClient = new SocketClient();
			view.setMessage2("网络连接超时请稍后重试！");

			break;
		// On success the driver's state 1 for the shown order is sent over the socket; nothing is
		// sent when no socket exists.
		case 102:
			if (mode.getSuccess()) {
				if (AppContext.socketClient != null) {
					AppContext.socketClient.sendMessage(MessageBuilder
							.getOrderState(AppContext
							.getDriverId(), 1, view.getOrderId()));
				}
			}
			break;
		case 112:
			view.showStatus(false, "");
			// The data is parsed before the success check, so it must be present even on failure;
			// a missing "userType" key makes Integer.valueOf throw.
			Map map= JSON.parseObject(mode.getData().toString());
			if (mode.getSuccess()) {
				String orderId = view.getOrderId();
				// With a matching id and userType 2, the view plays sound 2, shows a toast and
				// closes. A different id closes the view with no message, and a failed reply shows
				// the message and then closes.
				if (CommonUtils.getOrderId(mode.getData().toString()).equals(orderId)) {
					int userType=Integer.valueOf(map.get("userType").toString());
					if (userType == 2) {
						CommonUtils.playSound(AppContext.appContext, 2);
						AppContext.showToast(AppContext.appContext,
								"乘客关闭了订单");
					}else{
						// This break skips close below.
						view.showComplaintDialog();
						break;
					}
				}
			} else {
				view.setMessage2(mode.getMsg());
			}
			view.close();
			break;
		case 114:
			// Reads state and userType without checking success or the order id. States 4 and 2
			// close the view, with a message only when userType is 2; any other state leaves it
			// open.
			map= JSON.parseObject( mode.getData().toString());
           int state=Integer.valueOf(map.get("state").toString());
           int userType=Integer.valueOf(map.get("userType").toString());
			switch (state) {
			case 4:
				
			
				if (userType == 2) {
					view.setMessage2("乘客已经关闭订单");
					}
				view.close();
				break;
			case 2:
				
					
				if (userType == 2) {
						view.setMessage2("乘客已经点击上车");
					}
					
				
				view.close();
				break;

			}

			break;
		case 106:
			view.showStatus(false, "");
			// Same flow as message 112, except that userType 2 plays sound 1 and sets a message,
			// and the view closes in every outcome.
			map= JSON.parseObject(mode.getData().toString());
	
			if (mode.getSuccess()) {
				String orderId = view.getOrderId();
				if (CommonUtils.getOrderId(mode.getData().toString()).equals(orderId)) {
					int boardingUserType=Integer.valueOf(map.get("userType").toString());
					if (boardingUserType == 2) {
						CommonUtils.playSound(AppContext.appContext, 1);
						view.setMessage2("乘客点击了上车");
					}
				}
			} else {
				view.setMessage2(mode.getMsg());
			}
			view.close();
			break;
		default:
			break;
		}

	}

	@Override
	public void success(String result) {
		
	}

	@Override
	public void failure(String error) {
		
	}

	@Override
	public void onstart() {
		
	}

	@Override
	public void success(JSONObject json) {
		
	}
}
