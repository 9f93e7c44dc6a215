/*
 * Holds a vehicle owner's profile: identity and contact details, personal background fields, two
 * picture references and a review status. It is Serializable with serialVersionUID fixed at 1, so
 * Java serialization does not reject older streams just because the class changed. Each setter
 * stores its argument unchanged, and nothing validates or links the fields.
 */
package com.lanrono.driver.bean;

import java.io.Serializable;

/**
 * The fields carry no access modifier, so other classes in this package can read and write them
 * directly, bypassing the accessors.
 */
public class UserInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 车主姓名
     */
    String Name;

    /**
     * 身份证号码
     */
    String Card;

    /**
     * 生日
     */
    String Birthday;

    /**
     * 所在公司
     */
    String Company;
    /**
     * 职业
     */
    String Occupation;
    /**
     * 职称
     */
    String Title;

    /**
     * 毕业
     */
    String Education;

    /**
     * 情感状况
     */
    String EmotionalStatus;

    /**
     * 电子邮箱
     */
    String Email;

    /**
     * 缘由
     */
    String Cause;

    /**
     * 车主头像
     */
    String Head;

    /**
     * 车主驾驶照
     */
    String DriverPic;

    /**
     * 车主手机号码
     */
    String Mobile;

    /**
     * 性别
     */
    String Sex;

    /**
     * 个人信息审核状态
     */
    int Status;

    public String getBirthday() {
        return Birthday;
    }


    /**
     * Card is returned exactly as stored, with no format check or masking.
     */
    public String getCard() {
        return Card;
    }

    public String getCause() {
        return Cause;
    }

    public String getCompany() {
        return Company;
    }


    /**
     * DriverPic and Head are plain strings, and nothing here checks their form.
     */
    public String getDriverPic() {
        return DriverPic;
    }

    public String getEducation() {
        return Education;
    }

    public String getEmail() {
        return Email;
    }

    public String getEmotionalStatus() {
        return EmotionalStatus;
    }


    public String getHead() {
        return Head;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getName() {
        return Name;
    }

    public String getOccupation() {
        return Occupation;
    }


    /**
     * Sex is a free string, not an enum, so any value is accepted.
     */
    public String getSex() {
        return Sex;
    }

    /**
     * Status is an int that reads 0 until set, so 0 also stands for an unset value, and this class
     * does not interpret its codes.
     */
    public int getStatus() {
        return Status;
    }

    public String getTitle() {
        return Title;
    }


    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public void setCard(String card) {
        Card = card;
    }

    public void setCause(String cause) {
        Cause = cause;
    }

    public void setCompany(String company) {
        Company = company;
    }


    public void setDriverPic(String driverPic) {
        DriverPic = driverPic;
    }

    public void setEducation(String education) {
        Education = education;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setEmotionalStatus(String emotionalStatus) {
        EmotionalStatus = emotionalStatus;
    }


    public void setHead(String head) {
        Head = head;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setOccupation(String occupation) {
        Occupation = occupation;
    }


    public void setSex(String sex) {
        Sex = sex;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setTitle(String title) {
        Title = title;
    }

}
