/*
 * Records one money movement for a driver as a plain getter-setter bean. It pairs a Type code for
 * the source of the money with a MoneyType code for its direction, plus amount, remarks and
 * creation time.
 */
package com.lanrono.driver.Entity;

public class Record {
	private int ID;
	// 司机ID
	private int DriverID;
	// 0包车消息费 1提现
	private int Type;
	// 收益类型 0为收入 1为支出
	private int MoneyType;
	private String Remarks;
	private float Money;
	private String CreateTime;

	public String getCreateTime() {
		return CreateTime;
	}

	public int getDriverID() {
		return DriverID;
	}

	public int getID() {
		return ID;
	}

	public float getMoney() {
		return Money;
	}

	public int getMoneyType() {
		return MoneyType;
	}

	public String getRemarks() {
		return Remarks;
	}

	public int getType() {
		return Type;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public void setDriverID(int driverID) {
		DriverID = driverID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	/**
	 * Money is stored as passed, without the cent rounding that Account applies.
	 */
	public void setMoney(float money) {
		Money = money;
	}

	public void setMoneyType(int moneyType) {
		MoneyType = moneyType;
	}

	public void setRemarks(String remarks) {
		Remarks = remarks;
	}

	public void setType(int type) {
		Type = type;
	}

}
