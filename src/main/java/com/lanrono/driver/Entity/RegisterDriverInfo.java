/*
 * Gathers what a driver submits when registering: mobile and verification code, bank details, car
 * details and photo, driver identity, company id, password and avatar. Every String field starts
 * as an empty string, so getters return "" rather than null unless null is set explicitly. The int
 * fields start at zero.
 */
package com.lanrono.driver.Entity;

import java.io.Serializable;

/**
 * Every field is a String or an int, and both serialize without extra work.
 */
public class RegisterDriverInfo  implements Serializable{

	/**
	 * 手机号
	 */
	private String mobile="";

	/**
	 * 验证码
	 */
	private String code="";

	/**
	 * 银行账号类型
	 */
	private int accountType;

	/**
	 * 银行账号
	 */
	private String accountNumber="";

	/**
	 * 银行账号姓名
	 */
	private String accountName="";

	/**
	 * 车辆型号
	 */
	private String carModel="";
	/**
	 * 车牌号
	 */
	private String carNumber="";
	/**
	 * 司机姓名
	 */
	private String name="";

	/**
	 * 司机证号
	 */
	private String driverNumber="";
	/**
	 * 公司ID
	 */
	private int companyID;
	/**
	 * 司机证件照地址
	 */
	private String driverImage="";
	/**
	 *用户输入密码
	 *
	 */
	private String password="";
	/**
	 *        司机头像
	 */
	private String head="";

	/**
	 *        座位数
	 */
	private int seatNum;

	/**
	 *        车类型
	 */
	private String carType="";

	/**

	 *        车颜色
	 */
	private String carColor="";

	/**

	 *        车照片
	 */
	private String carPic="";
	public String getAccountName() {
		return accountName;
	}
	public String getAccountNumber() {
		return accountNumber;
	}
	public int getAccountType() {
		return accountType;
	}
	public String getCarColor() {
		return carColor;
	}
	public String getCarModel() {
		return carModel;
	}
	public String getCarNumber() {
		return carNumber;
	}
	/**
	 * carPic, driverImage and head are plain strings; this bean does not check that they name
	 * existing images.
	 */
	public String getCarPic() {
		return carPic;
	}
	public String getCarType() {
		return carType;
	}

	public String getCode() {
		return code;
	}
	/**
	 * companyID defaults to 0 when never set, and here that cannot be told apart from an explicit
	 * 0.
	 */
	public int getCompanyID() {
		return companyID;
	}
	public String getDriverImage() {
		return driverImage;
	}
	public String getDriverNumber() {
		return driverNumber;
	}
	public String getHead() {
		return head;
	}
	public String getMobile() {
		return mobile;
	}
	public String getName() {
		return name;
	}
	public String getPassword() {
		return password;
	}
	/**
	 * seatNum accepts any int and is zero when never set.
	 */
	public int getSeatNum() {
		return seatNum;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}
	public void setCarColor(String carColor) {
		this.carColor = carColor;
	}
	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}
	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}
	public void setCarPic(String carPic) {
		this.carPic = carPic;
	}
	public void setCarType(String carType) {
		this.carType = carType;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setCompanyID(int companyID) {
		this.companyID = companyID;
	}
	public void setDriverImage(String driverImage) {
		this.driverImage = driverImage;
	}
	public void setDriverNumber(String driverNumber) {
		this.driverNumber = driverNumber;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setSeatNum(int seatNum) {
		this.seatNum = seatNum;
	}
	/**
	 * Prints each field twice, once read directly and once through its getter, so the two always
	 * match. It then adds getClass(), hashCode() and super.toString(). The last is Object's form:
	 * class name, "@" and the hex hash. Every field appears in the output, including code and
	 * password.
	 */
	@Override
	public String toString() {
		// hashCode() is Object's identity hash, since it is not overridden, so two instances with
		// equal contents still print different values.
		return "RegisterDriverInfo [mobile=" + mobile + ", code=" + code
				+ ", accountType=" + accountType + ", accountNumber="
				+ accountNumber + ", accountName=" + accountName
				+ ", carModel=" + carModel + ", carNumber=" + carNumber
				+ ", name=" + name + ", driverNumber=" + driverNumber
				+ ", companyID=" + companyID + ", driverImage=" + driverImage
				+ ", password=" + password + ", head=" + head + ", seatNum="
				+ seatNum + ", carType=" + carType + ", carColor=" + carColor
				+ ", carPic=" + carPic + ", getMobile()=" + getMobile()
				+ ", getCode()=" + getCode() + ", getAccountType()="
				+ getAccountType() + ", getAccountNumber()="
				+ getAccountNumber() + ", getAccountName()="
				+ getAccountName() + ", getCarModel()=" + getCarModel()
				+ ", getCarNumber()=" + getCarNumber() + ", getName()="
				+ getName() + ", getDriverNumber()=" + getDriverNumber()
				+ ", getCompanyID()=" + getCompanyID()
				+ ", getDriverImage()=" + getDriverImage()
				+ ", getPassword()=" + getPassword() + ", getHead()="
				+ getHead() + ", getSeatNum()=" + getSeatNum()
				+ ", getCarType()=" + getCarType() + ", getCarColor()="
				+ getCarColor() + ", getCarPic()=" + getCarPic()
				+ ", getClass()=" + getClass() + ", hashCode()=" + hashCode()
				+ ", toString()=" + super.toString() + "]";
	}


}
