/*
 * Holds a driver's figures for today, total income and charter orders taken, as two int fields.
 */
package com.lanrono.driver.Entity;

public class Today {
	//{{"Money":0,         今日总收入
	//"OrderNumber":1     包车接单量
	//}}
	private int Money;
	private int OrderNumber;
	/**
	 * Money is an int, so fractional income cannot be held.
	 */
	public int getMoney() {
		return Money;
	}
	public int getOrderNumber() {
		return OrderNumber;
	}
	public void setMoney(int money) {
		this.Money = money;
	}
	public void setOrderNumber(int orderNumber) {
		this.OrderNumber = orderNumber;
	}

}
