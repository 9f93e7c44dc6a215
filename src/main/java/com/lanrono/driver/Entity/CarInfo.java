/*
 * Carries a driver's vehicle record as a plain bean, read and written through matching getters and
 * setters. It holds identity fields such as the plate and licence, the car's appearance, a seat
 * count, a status with its cause, a money amount and two flags.
 */
package com.lanrono.driver.Entity;

public class CarInfo {
	private int ID;
	private String Car;
	private String CarNumber;
	private String DrivingLicense;
	private String CarColor;
	private String CarType;

	private int SeatNum;
	private int Status;
	private String Cause;
	private float CarMoney;
	private boolean IsDefault;
	/**
	 * CarPric is a separate field from CarPic, with its own accessor pair, so keep the two apart
	 * when filling them.
	 */
	private String CarPric;
	private boolean IsRenZheng;

	/**
	 * CarPic starts as an empty string, so getCarPic returns "" rather than null until it is set.
	 * Every other reference field here starts as null.
	 */
	private String CarPic = "";

	public String getCar() {
		return Car;
	}

	public String getCarColor() {
		return CarColor;
	}

	public float getCarMoney() {
		return CarMoney;
	}

	public String getCarNumber() {
		return CarNumber;
	}

	public String getCarPic() {
		return CarPic;
	}

	public String getCarPric() {
		return CarPric;
	}

	public String getCarType() {
		return CarType;
	}

	public String getCause() {
		return Cause;
	}

	public String getDrivingLicense() {
		return DrivingLicense;
	}

	public int getID() {
		return ID;
	}

	public int getSeatNum() {
		return SeatNum;
	}

	public int getStatus() {
		return Status;
	}

	/**
	 * Boolean getters take the form "is" plus the full field name, which gives isIsDefault and
	 * isIsRenZheng.
	 */
	public boolean isIsDefault() {
		return IsDefault;
	}

	public boolean isIsRenZheng() {
		return IsRenZheng;
	}

	public void setCar(String car) {
		Car = car;
	}

	public void setCarColor(String carColor) {
		CarColor = carColor;
	}

	/**
	 * CarMoney is stored as passed, without the cent rounding that Account applies.
	 */
	public void setCarMoney(float carMoney) {
		CarMoney = carMoney;
	}

	public void setCarNumber(String carNumber) {
		CarNumber = carNumber;
	}

	public void setCarPic(String carPic) {
		CarPic = carPic;
	}

	public void setCarPric(String carPric) {
		CarPric = carPric;
	}

	public void setCarType(String carType) {
		CarType = carType;
	}

	public void setCause(String cause) {
		Cause = cause;
	}

	public void setDrivingLicense(String drivingLicense) {
		DrivingLicense = drivingLicense;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public void setIsDefault(boolean isDefault) {
		IsDefault = isDefault;
	}

	public void setIsRenZheng(boolean isRenZheng) {
		IsRenZheng = isRenZheng;
	}

	public void setSeatNum(int seatNum) {
		SeatNum = seatNum;
	}

	public void setStatus(int status) {
		Status = status;
	}

}
