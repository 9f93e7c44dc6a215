/*
 * Holds one order summary: start and end addresses, a start time, two amounts, a demand id and
 * type, a type, and car and carNumber. Every field is a String, so amounts and codes arrive
 * unparsed, and any arithmetic or comparison needs conversion by the caller.
 */
package com.lanrono.driver.bean;

public class OrderCheckMode {
    /**
     * These fields have package access, so classes in this package can change them without going
     * through the setters.
     */
    String startAddress;
    String endAddress;
    String startTime;
    /**
     * money and driverMoney are independent strings, and nothing here checks that either is
     * numeric or how the two relate.
     */
    String money;
    String driverMoney;
    String demandId;
    String demandType;
    String type;
    String carNumber;
    String car;

    public String getCar() {
        return car;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getDemandId() {
        return demandId;
    }

    public String getDemandType() {
        return demandType;
    }

    public String getDriverMoney() {
        return driverMoney;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getMoney() {
        return money;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getType() {
        return type;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    public void setDemandType(String demandType) {
        this.demandType = demandType;
    }

    public void setDriverMoney(String driverMoney) {
        this.driverMoney = driverMoney;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setType(String type) {
        this.type = type;
    }

}
