/*
 * Carries one demand record: passenger id, city, type, start and end addresses and coordinates,
 * voice file, times, state, name, several amounts, people count, pay type and distance. It is
 * Serializable, so an instance can pass through Java serialization as a whole. Identity rests only
 * on ID, because equals and hashCode ignore every other field. As a result, two records with the
 * same ID count as the same demand in any equals check or hash-based collection.
 */
package com.lanrono.driver.bean;

import java.io.Serializable;

public class PushMode implements Serializable{
    /**
     * ID drives equals and hashCode, so changing it while the object is in a HashSet or is a
     * HashMap key leaves it filed under the old hash, and lookups and removals then miss it.
     */
    private int ID;

    private String PassengerID;

    private String City;

    private String Type;

    private String StartAddress;

    private String EndAddress;

    /**
     * Coordinates are strings, so callers must parse them before any calculation.
     */
    private String StartLng;

    private String StartLat;

    private String VoiceFile;

    private String StartTime;

    /**
     * State and Type hold whatever string the caller set, and this class does not interpret them.
     */
    private String State;

    private String CreateTime;

    private String EndLat;

    private String EndLng;

    private String Head;

    private String Name;

    private String Duang;

    /**
     * Money and the One to Five amounts are ints, so they hold whole units only, and this class
     * does not say what each amount applies to.
     */
    private int Money;

    private int TaxiMoney;

    private int OneMoney;

    private int TwoMoney;

    private int ThreeMoney;

    private int FourMoney;

    private int FiveMoney;

    /**
     * PeopleCount starts at 1 rather than 0, and PayType at 0, until their setters run.
     */
    private int PeopleCount = 1;
    
    private int PayType = 0;
    
    /**
     * Distance is a double that stays 0 until setDistance is called.
     */
    private double Distance;

    public String getCity() {
        return City;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public double getDistance() {
        return Distance;
    }

    public String getDuang() {
        return Duang;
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

    public int getFiveMoney() {
        return FiveMoney;
    }

    public int getFourMoney() {
        return FourMoney;
    }

    public String getHead() {
        return Head;
    }

    public int getID() {
        return ID;
    }

    /** Pushes of the same demand are one order: PushQueue keeps a repeat only once. */
    @Override
    public boolean equals(Object o) {
        // Uses instanceof, so a null argument returns false without throwing, and a subclass
        // instance with the same ID also counts as equal. For example, two records with ID 42 but
        // different fares compare equal.
        return o instanceof PushMode && ((PushMode) o).ID == ID;
    }

    @Override
    public int hashCode() {
        // Returning ID itself keeps the hash consistent with equals, since equal IDs give equal
        // hashes: ID 42 hashes to 42.
        return ID;
    }

    public int getMoney() {
        return Money;
    }

    public String getName() {
        return Name;
    }

    public int getOneMoney() {
        return OneMoney;
    }

    public String getPassengerID() {
        return PassengerID;
    }

    public int getPayType() {
		return PayType;
	}

    public int getPeopleCount() {
        return PeopleCount;
    }

    public String getStartAddress() {
        return StartAddress;
    }

    public String getStartLat() {
        return StartLat;
    }

    public String getStartLng() {
        return StartLng;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getState() {
        return State;
    }

    public int getTaxiMoney() {
        return TaxiMoney;
    }

    public int getThreeMoney() {
        return ThreeMoney;
    }

    public int getTwoMoney() {
        return TwoMoney;
    }

    public String getType() {
        return Type;
    }

    public String getVoiceFile() {
        return VoiceFile;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDistance(double distance) {
        Distance = distance;
    }

    public void setDuang(String duang) {
        Duang = duang;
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

    public void setFiveMoney(int fiveMoney) {
        FiveMoney = fiveMoney;
    }

    public void setFourMoney(int fourMoney) {
        FourMoney = fourMoney;
    }

    public void setHead(String head) {
        Head = head;
    }

    public void setID(int iD) {
        ID = iD;
    }

    public void setMoney(int money) {
        Money = money;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setOneMoney(int oneMoney) {
        OneMoney = oneMoney;
    }

    public void setPassengerID(String passengerID) {
        PassengerID = passengerID;
    }

    public void setPayType(int payType) {
		PayType = payType;
	}

    public void setPeopleCount(int peopleCount) {
        PeopleCount = peopleCount;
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

    public void setState(String state) {
        State = state;
    }

    public void setTaxiMoney(int taxiMoney) {
        TaxiMoney = taxiMoney;
    }

    public void setThreeMoney(int threeMoney) {
        ThreeMoney = threeMoney;
    }

    public void setTwoMoney(int twoMoney) {
        TwoMoney = twoMoney;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setVoiceFile(String voiceFile) {
        VoiceFile = voiceFile;
    }

    /**
     * Lists identity, route, amounts and PayType, but PeopleCount and Distance do not appear.
     */
    @Override
    public String toString() {
        return "PushMode [ID=" + ID + ", PassengerID=" + PassengerID
                + ", City=" + City + ", Type=" + Type + ", StartAddress="
                + StartAddress + ", EndAddress=" + EndAddress + ", StartLng="
                + StartLng + ", StartLat=" + StartLat + ", VoiceFile="
                + VoiceFile + ", StartTime=" + StartTime + ", State=" + State
                + ", CreateTime=" + CreateTime + ", EndLat=" + EndLat
                + ", EndLng=" + EndLng + ", Head=" + Head + ", Name=" + Name
                + ", Duang=" + Duang + ", Money=" + Money + ", TaxiMoney="
                + TaxiMoney + ", OneMoney=" + OneMoney + ", TwoMoney="
                + TwoMoney + ", ThreeMoney=" + ThreeMoney + ", FourMoney="
                + FourMoney + ", FiveMoney=" + FiveMoney
                + ", PayType=" + PayType + "]";
    }
}
