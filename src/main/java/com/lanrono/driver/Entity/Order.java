/*
 * Models one charter order as a serializable bean. It carries passenger and driver identity, start
 * coordinates, addresses, a voice file, timing, state, type codes, expected money, subsidy,
 * payment method, and insurance and arrival flags. Accessors copy values straight through, except
 * setMoney, which rounds to one decimal. toString builds a one-line text dump.
 */
package com.lanrono.driver.Entity;

import java.io.Serializable;

public class Order implements Serializable{

	private int ID;
	// 包车人手机号
	private String PassengerMobile;
	// 包车人ID
	private String PassengerId;
	// 司机ID
	private String DriverId;
	// 司机手机号
	private String DriverMobile;
	// 车牌
	private String CarNumber;
	// 起点经度
	private String Lng;
	// 起点纬度
	private String Lat;
	// 姓名
	private String Name;
	// 上车地址
	private String StartAddress;
	// 目的地
	private String EndAddress;
	/**
	 * VoiceFile is a plain string, and this class does not load or check the file it names.
	 */
	private String VoiceFile;
	// 填写订单时间
	private String CreateTime;

	// 0 未支付 5取消订单 10 包车成功
	private int State;

	/**
	 * The lowercase type field is distinct from State and DemandType and is reached through
	 * getType and setType.
	 */
	private int type;
	// 预计金额
	private float Money;
	/**
	 * SubsidyMoney is an int while Money is a float, so the subsidy holds whole units only.
	 */
	private int SubsidyMoney;
	// 支付方式 0支付宝 1银联
	private int PayType;
	// 预计是否到达终点
	private boolean IsDaoDa;
	// 包车的上车时间
	private String StartTime;
	// 是否包保险(0为没有 1为有)
	private int IsBaoxian;
	private int DemandType;

	public String getCarNumber() {
		return CarNumber;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public int getDemandType() {
		return DemandType;
	}

	public String getDriverId() {
		return DriverId;
	}

	public String getDriverMobile() {
		return DriverMobile;
	}

	public String getEndAddress() {
		return EndAddress;
	}

	public int getID() {
		return ID;
	}

	public int getIsBaoxian() {
		return IsBaoxian;
	}

	/**
	 * Latitude and longitude are held as strings, so any numeric use needs parsing first.
	 */
	public String getLat() {
		return Lat;
	}

	public String getLng() {
		return Lng;
	}

	public float getMoney() {
		return Money;
	}

	public String getName() {
		return Name;
	}

	public String getPassengerId() {
		return PassengerId;
	}

	public String getPassengerMobile() {
		return PassengerMobile;
	}

	public int getPayType() {
		return PayType;
	}

	public String getStartAddress() {
		return StartAddress;
	}

	public String getStartTime() {
		return StartTime;
	}

	/**
	 * State returns whatever int was last set; nothing here limits it to the listed status codes.
	 */
	public int getState() {
		return State;
	}

	public int getSubsidyMoney() {
		return SubsidyMoney;
	}

	public int getType() {
		return type;
	}

	public String getVoiceFile() {
		return VoiceFile;
	}

	public boolean isIsDaoDa() {
		return IsDaoDa;
	}

	public void setCarNumber(String carNumber) {
		CarNumber = carNumber;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public void setDemandType(int demandType) {
		DemandType = demandType;
	}

	public void setDriverId(String driverId) {
		DriverId = driverId;
	}

	public void setDriverMobile(String driverMobile) {
		DriverMobile = driverMobile;
	}

	public void setEndAddress(String endAddress) {
		EndAddress = endAddress;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public void setIsBaoxian(int isBaoxian) {
		IsBaoxian = isBaoxian;
	}

	public void setIsDaoDa(boolean isDaoDa) {
		IsDaoDa = isDaoDa;
	}

	public void setLat(String lat) {
		Lat = lat;
	}

	public void setLng(String lng) {
		Lng = lng;
	}

	/**
	 * Rounds to one decimal, unlike Account's two: 25.36 becomes 253.6, then 254, then 25.4.
	 * Math.round rounds halves upward, so -2.25 gives -22.5, then -22, then -2.2.
	 */
	public void setMoney(float money) {
		Money = (float) (Math.round(money * 10) / 10.0);
	}

	public void setName(String name) {
		Name = name;
	}

	public void setPassengerId(String passengerId) {
		PassengerId = passengerId;
	}

	public void setPassengerMobile(String passengerMobile) {
		PassengerMobile = passengerMobile;
	}

	public void setPayType(int payType) {
		PayType = payType;
	}

	public void setStartAddress(String startAddress) {
		StartAddress = startAddress;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public void setState(int state) {
		State = state;
	}

	public void setSubsidyMoney(int subsidyMoney) {
		SubsidyMoney = subsidyMoney;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVoiceFile(String voiceFile) {
		VoiceFile = voiceFile;
	}

	@Override
	public String toString() {
		// Lists most fields but leaves out StartTime and IsBaoxian, and prints DemandType after a
		// comma with no space. Money appears as its already rounded value.
		return "Order [ID=" + ID + ", PassengerMobile=" + PassengerMobile
				+ ", PassengerId=" + PassengerId + ", DriverId=" + DriverId
				+ ", DriverMobile=" + DriverMobile + ", CarNumber=" + CarNumber
				+ ", Lng=" + Lng + ", Lat=" + Lat + ", Name=" + Name
				+ ", StartAddress=" + StartAddress + ", EndAddress="
				+ EndAddress + ", VoiceFile=" + VoiceFile + ", State=" + State
				+ ", Money=" + Money + ", CreateTime=" + CreateTime + ", type="
				+ type + ", SubsidyMoney=" + SubsidyMoney + ", PayType="
				+ PayType + ", IsDaoDa=" + IsDaoDa + ",DemandType="
				+ DemandType + "]";

	}
}
