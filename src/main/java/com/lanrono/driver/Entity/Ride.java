/*
 * Describes one driver trip record as a plain bean with a getter and setter for each field. It
 * holds start and end addresses, start and end times, a description, a creation time, and start
 * and end coordinates.
 */
package com.lanrono.driver.Entity;

public class Ride {
	private int ID;
	// 司机ID
	private int DriverID;
	// 起点地址
	private String StartAddress;
	// 终点地址
	private String EndAddress;
	// 开始时间
	private String StartTime;
	// 结束时间
	private String EndTime;
	// 描述
	private String Description;
	// 创建时间
	private String CreateTime;
	// 起点位置纬度
	private String StartLat;
	// 起点位置经度
	private String StartLng;
	// 终点位置经度
	private String EndLng;
	// 终点位置纬度
	private String EndLat;

	public String getCreateTime() {
		return CreateTime;
	}

	public String getDescription() {
		return Description;
	}

	/**
	 * DriverID is an int here, while Account and Order hold the driver id as a String, so matching
	 * a Ride against those needs a conversion.
	 */
	public int getDriverID() {
		return DriverID;
	}

	public String getEndAddress() {
		return EndAddress;
	}

	public String getEndLat() {
		return EndLat;
	}

	public String getEndLng() {
		return EndLng;
	}

	public String getEndTime() {
		return EndTime;
	}

	public int getID() {
		return ID;
	}

	public String getStartAddress() {
		return StartAddress;
	}

	/**
	 * Coordinates are strings, as in Order. The field comments list start latitude before
	 * longitude but end longitude before latitude, so check the pairing when filling them.
	 */
	public String getStartLat() {
		return StartLat;
	}

	public String getStartLng() {
		return StartLng;
	}

	/**
	 * StartTime and EndTime are plain strings, and no ordering between them is checked.
	 */
	public String getStartTime() {
		return StartTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setDriverID(int driverID) {
		DriverID = driverID;
	}

	public void setEndAddress(String endAddress) {
		EndAddress = endAddress;
	}

	public void setEndLat(String endLat) {
		EndLat = endLat;
	}

	public void setEndLng(String endLng) {
		EndLng = endLng;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public void setStartAddress(String startAddress) {
		StartAddress = startAddress;
	}

	public void setStartLat(String startLat) {
		StartLat = startLat;
	}

	public void setStartLng(String startLng) {
		StartLng = startLng;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

}
