/*
 * Carries one order record: start and end addresses and coordinates, start time, contact details,
 * a fare and a subsidy. Being Serializable, a whole instance can pass through Java serialization,
 * so every field must stay serializable. Nothing here checks input: each setter stores its
 * argument as given and each getter returns it unchanged.
 */
package com.lanrono.driver.bean;

import java.io.Serializable;

public class CheckDriver implements Serializable {
    /**
     * demandType is an int that reads 0 until set, and this class does not interpret its values.
     */
    private int demandType;
    private String startTime;
    private String endAddress;
    private String mobile;
    private String name;
    private String orderId;
    private String passengerId;
    private String startAddress;
    /**
     * Coordinates are kept as strings, so callers parse them before any arithmetic, and a null or
     * non-numeric value passes through untouched.
     */
    private String lat;
    private String lng;
    private String EndLat;
    /**
     * money is a double while subsidymoney is an int, so the subsidy holds only whole units.
     */
    private double money;
    private int subsidymoney;
    private String head;

    public int getDemandType() {
        return demandType;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getEndLat() {
        return EndLat;
    }

    /**
     * EndLng is declared near the end of the class, and Java lets methods use a field declared
     * after them.
     */
    public String getEndLng() {
        return EndLng;
    }

    public String getHead() {
        return head;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getMobile() {
        return mobile;
    }

    public double getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPassengerId() {
        return passengerId;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getSubsidymoney() {
        return subsidymoney;
    }

    public void setDemandType(int demandType) {
        this.demandType = demandType;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setEndLat(String endLat) {
        EndLat = endLat;
    }

    public void setEndLng(String endLng) {
        EndLng = endLng;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSubsidymoney(int subsidymoney) {
        this.subsidymoney = subsidymoney;
    }

    private String EndLng;

    /**
     * Lists most fields as text, but money and head are left out of it.
     */
    @Override
    public String toString() {
        return "CheckDriver [demandType=" + demandType + ", startTime="
                + startTime + ", endAddress=" + endAddress + ", mobile="
                + mobile + ", name=" + name + ", orderId=" + orderId
                + ", passengerId=" + passengerId + ", startAddress="
                + startAddress + ", lat=" + lat + ", lng=" + lng + ", EndLat="
                + EndLat + ", subsidymoney=" + subsidymoney + ",EndLng="
                + EndLng + "]";
    }
}
