/*
 * Holds one company or branch record as a plain bean, with each field exposed through a getter and
 * setter without checks. It carries names, city, contact, creation time, an extraction ratio, a
 * remaining information-fee amount, a lock flag and a password.
 */
package com.lanrono.driver.Entity;

public class Company {
	private int ID;
	// 公司名称
	private String Company;
	// 分公司名称
	private String Branch;
	// 所在城市
	private String City;
	// 公司负责人
	private String People;
	// 电话
	private String Mobile;
	// 创建时间
	private String CreateTime;
	// 上交比例
	private float Extraction;
	// 剩余信息费
	private int  MessageMoney;
	// 账户锁定
	private boolean Lock;
	// 开户密码
	private String Password;
	public String getBranch() {
		return Branch;
	}
	public String getCity() {
		return City;
	}
	public String getCompany() {
		return Company;
	}
	/**
	 * CreateTime is kept as text, and no date parsing or format check happens in this class.
	 */
	public String getCreateTime() {
		return CreateTime;
	}
	/**
	 * Extraction is a float stored as given, and nothing here limits it to a range.
	 */
	public float getExtraction() {
		return Extraction;
	}
	public int getID() {
		return ID;
	}
	/**
	 * MessageMoney is an int here, while Account keeps a float of the same name. A narrowing cast
	 * from Account's value drops the fraction.
	 */
	public int getMessageMoney() {
		return MessageMoney;
	}
	public String getMobile() {
		return Mobile;
	}
	public String getPassword() {
		return Password;
	}
	public String getPeople() {
		return People;
	}
	public boolean isLock() {
		return Lock;
	}
	
	public void setBranch(String branch) {
		Branch = branch;
	}
	public void setCity(String city) {
		City = city;
	}
	public void setCompany(String company) {
		Company = company;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public void setExtraction(float extraction) {
		Extraction = extraction;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public void setLock(boolean lock) {
		Lock = lock;
	}
	public void setMessageMoney(int messageMoney) {
		MessageMoney = messageMoney;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public void setPassword(String password) {
		Password = password;
	}
	public void setPeople(String people) {
		People = people;
	}
	
	
	
}
