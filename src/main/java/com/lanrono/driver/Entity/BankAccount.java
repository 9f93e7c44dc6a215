/*
 * Describes a driver's bank card or passbook as a plain bean of bank name, branch address, account
 * number and holder name, with no logic beyond getters and setters.
 */
package com.lanrono.driver.Entity;

public class BankAccount {
	private int ID;
	// 账户所属
	private int DriverID;
	// 账户类型 1为借记卡2为存折
	private int AccountType;
	// 开户行
	private String BankName;
	// 支行地址
	private String BankAddress;
	// 银行账号
	private String Account;
	// 开户人名字
	private String Name;

	/**
	 * The account number is held as text, so leading zeros and long digit runs are kept unchanged.
	 */
	public String getAccount() {
		return Account;
	}

	public int getAccountType() {
		return AccountType;
	}

	public String getBankAddress() {
		return BankAddress;
	}

	public String getBankName() {
		return BankName;
	}

	public int getDriverID() {
		return DriverID;
	}

	public int getID() {
		return ID;
	}

	public String getName() {
		return Name;
	}

	public void setAccount(String account) {
		Account = account;
	}

	public void setAccountType(int accountType) {
		AccountType = accountType;
	}

	public void setBankAddress(String bankAddress) {
		BankAddress = bankAddress;
	}

	public void setBankName(String bankName) {
		BankName = bankName;
	}

	/**
	 * DriverID is an int here, while Account keeps its DriverID as a String, so relating the two
	 * needs a conversion.
	 */
	public void setDriverID(int driverID) {
		DriverID = driverID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public void setName(String name) {
		Name = name;
	}

}
