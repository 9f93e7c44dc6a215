/*
 * Plain bean whose two fields start null and change only through their setters.
 */
package com.lanrono.driver.Entity;

/**
 * Data of a pay-string reply: the payment page to open and the order number that the payment
 * check and the retry send back.
 */
public class PaystringMode {
	// 支付页面地址
	private String url;
	// 订单号
	private String order;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}
}
