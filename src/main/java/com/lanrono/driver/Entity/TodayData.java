/*
 * Bundles a driver's working data into one bean, with no computation or checks. It holds hour
 * bounds, two float values, a transfer amount, a maximum money value, order figures and rates, and
 * the receivable order type. It also holds a nested Today summary, an Order, a state code, and
 * name, title and head.
 */
package com.lanrono.driver.Entity;

/**
 * Most fields have no access modifier, so other classes in com.lanrono.driver.Entity can read and
 * write them directly, bypassing the accessors. Only ReceiveMessageType, today, OrderData and
 * State are private.
 */
public class TodayData {
	/**
	 * The field and its accessors are spelled StarHour, getStarHour and setStarHour; keep that
	 * spelling when matching data by name.
	 */
	int StarHour;
	int EndHour;
	float XiaFloat;
	float ShangFloat;
	// 转入金额
	String ZhuanQian;
	int MaxMoney;
	/**
	 * WeiWanOrder, OnTimeRate, SuccessRate and AvgResponse are strings, whereas InYueYuOrder is an
	 * int.
	 */
	String WeiWanOrder;
	int InYueYuOrder;
	String OnTimeRate;
	String SuccessRate;
	String AvgResponse;
	// 有权限接的单类型 0仅市价单 1仅包车 2市价和包车
	private int ReceiveMessageType;
	/**
	 * today and OrderData start as null, so getToday and getOrderData return null until they are
	 * set.
	 */
	private Today today;
	private Order OrderData;
	private int State;
	String Name;
	String Title;
	String Head;
	public String getAvgResponse() {
		return AvgResponse;
	}

	public int getEndHour() {
		return EndHour;
	}

	public String getHead() {
		return Head;
	}

	public int getInYueYuOrder() {
		return InYueYuOrder;
	}

	public int getMaxMoney() {
		return MaxMoney;
	}

	public String getName() {
		return Name;
	}

	public String getOnTimeRate() {
		return OnTimeRate;
	}

	public Order getOrderData() {
		return OrderData;
	}

	public int getReceiveMessageType() {
		return ReceiveMessageType;
	}

	public float getShangFloat() {
		return ShangFloat;
	}

	public int getStarHour() {
		return StarHour;
	}

	public int getState() {
		return State;
	}

	public String getSuccessRate() {
		return SuccessRate;
	}

	public String getTitle() {
		return Title;
	}

	public Today getToday() {
		return today;
	}

	public String getWeiWanOrder() {
		return WeiWanOrder;
	}

	public float getXiaFloat() {
		return XiaFloat;
	}

	public String getZhuanQian() {
		return ZhuanQian;
	}

	public void setAvgResponse(String avgResponse) {
		AvgResponse = avgResponse;
	}

	public void setEndHour(int endHour) {
		EndHour = endHour;
	}

	public void setHead(String head) {
		Head = head;
	}

	public void setInYueYuOrder(int inYueYuOrder) {
		InYueYuOrder = inYueYuOrder;
	}

	public void setMaxMoney(int maxMoney) {
		MaxMoney = maxMoney;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setOnTimeRate(String onTimeRate) {
		OnTimeRate = onTimeRate;
	}

	public void setOrderData(Order orderData) {
		OrderData = orderData;
	}

	public void setReceiveMessageType(int receiveMessageType) {
		ReceiveMessageType = receiveMessageType;
	}

	public void setShangFloat(float shangFloat) {
		ShangFloat = shangFloat;
	}

	public void setStarHour(int starHour) {
		StarHour = starHour;
	}

	public void setState(int state) {
		State = state;
	}

	public void setSuccessRate(String successRate) {
		SuccessRate = successRate;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setToday(Today today) {
		this.today = today;
	}

	public void setWeiWanOrder(String weiWanOrder) {
		WeiWanOrder = weiWanOrder;
	}

	public void setXiaFloat(float xiaFloat) {
		XiaFloat = xiaFloat;
	}

	public void setZhuanQian(String zhuanQian) {
		ZhuanQian = zhuanQian;
	}

}
