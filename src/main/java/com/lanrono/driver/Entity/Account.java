/*
 * Holds one driver's money account as a plain bean of balances, an information-fee amount and bank
 * details. Only setAvailable and setMessageMoney change what they are given, rounding it to cents.
 * AllMoney and Frozen are stored exactly as passed.
 */
package com.lanrono.driver.Entity;

public class Account {
	private int ID;
	// 账户所属
	private String DriverID;
	// 账户可用资金
	private float Available;
	// 包车信息费金额
	private float MessageMoney;
	// 冻结金额
	private float Frozen;
	// 总金额
	private float AllMoney;
	// 开户银行
	private String BankName;
	// 银行账号
	private String BankNumber;

	public float getAllMoney() {
		return AllMoney;
	}

	public float getAvailable() {
		return Available;
	}

	public String getBankName() {
		return BankName;
	}

	public String getBankNumber() {
		return BankNumber;
	}

	public String getDriverID() {
		return DriverID;
	}

	public float getFrozen() {
		return Frozen;
	}

	public int getID() {
		return ID;
	}

	public float getMessageMoney() {
		return MessageMoney;
	}

	public void setAllMoney(float allMoney) {
		AllMoney = allMoney;
	}

	/**
	 * Rounds to two decimals through Math.round(float): 3.456 gives 345.6, then 346, then 3.46.
	 * The rounded value is an int, so any hundredfold beyond the int range clamps, which caps the
	 * stored amount near 21474836.47.
	 */
	public void setAvailable(float available) {
		this.Available = (float) (Math.round(available * 100) / 100.00);
	}

	public void setBankName(String bankName) {
		BankName = bankName;
	}

	public void setBankNumber(String bankNumber) {
		BankNumber = bankNumber;
	}

	public void setDriverID(String driverID) {
		DriverID = driverID;
	}

	public void setFrozen(float frozen) {
		Frozen = frozen;
	}

	public void setID(int iD) {
		ID = iD;
	}

	/**
	 * Uses the same two-decimal rounding as setAvailable.
	 */
	public void setMessageMoney(float messageMoney) {
		MessageMoney = (float) (Math.round(messageMoney * 100) / 100.00);
	}

}
