/*
 * Records one insurance application tied to a user and an order: the applicant's identity and
 * contact data, policy identifiers and a key, a state code, an error message and several time
 * strings. Each setter stores its argument unchanged and each getter returns it, and nothing
 * validates, parses or links the fields.
 */
package com.lanrono.driver.bean;

public class Insurance {
    /**
     * UserID, OrderID, State and UserType are ints that read 0 until set, so a stored 0 cannot be
     * told apart from an unset value.
     */
    private int UserID;
    private int OrderID;
    private String StartAddress;
    private String Card;
    private String Name;
    private String Mobile;
    private String Email;
    private String Sex;
    /**
     * Birthday and every time field are plain strings, and their format is whatever the caller
     * stores.
     */
    private String Birthday;
    private int State;
    private String InsuranseID;
    private String InsuranseKey;
    /**
     * ErrorMsg and State are set independently, and no method keeps them consistent.
     */
    private String ErrorMsg;
    private String ApplyTime;
    private int UserType;

    /**
     * InsuranceTime is stored apart from InsuranceStartTime and InsuranceEndTime, and no method
     * derives one from the others or checks that start precedes end.
     */
    private String InsuranceTime;

    private String InsuranceStartTime;
    private String InsuranceEndTime;

    public String getApplyTime() {
        return ApplyTime;
    }

    public String getBirthday() {
        return Birthday;
    }

    public String getCard() {
        return Card;
    }

    public String getEmail() {
        return Email;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getInsuranceEndTime() {
        return InsuranceEndTime;
    }

    public String getInsuranceStartTime() {
        return InsuranceStartTime;
    }

    public String getInsuranceTime() {
        return InsuranceTime;
    }

    public String getInsuranseID() {
        return InsuranseID;
    }

    public String getInsuranseKey() {
        return InsuranseKey;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getName() {
        return Name;
    }

    public int getOrderID() {
        return OrderID;
    }

    public String getSex() {
        return Sex;
    }

    public String getStartAddress() {
        return StartAddress;
    }

    /**
     * Returns the raw state code, which this class does not interpret.
     */
    public int getState() {
        return State;
    }

    public int getUserID() {
        return UserID;
    }

    public int getUserType() {
        return UserType;
    }

    public void setApplyTime(String applyTime) {
        ApplyTime = applyTime;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public void setCard(String card) {
        Card = card;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public void setInsuranceEndTime(String insuranceEndTime) {
        InsuranceEndTime = insuranceEndTime;
    }

    public void setInsuranceStartTime(String insuranceStartTime) {
        InsuranceStartTime = insuranceStartTime;
    }

    public void setInsuranceTime(String insuranceTime) {
        InsuranceTime = insuranceTime;
    }

    public void setInsuranseID(String insuranseID) {
        InsuranseID = insuranseID;
    }

    public void setInsuranseKey(String insuranseKey) {
        InsuranseKey = insuranseKey;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setOrderID(int orderID) {
        OrderID = orderID;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public void setStartAddress(String startAddress) {
        StartAddress = startAddress;
    }

    public void setState(int state) {
        State = state;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }
}
