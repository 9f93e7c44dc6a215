/*
 * Describes one list entry that pairs an image id and a message with a Class and an optional
 * Bundle, plus a type and a msgnum string.
 */
package com.lanrono.driver.bean;

import android.os.Bundle;

public class PassengetCenterMode {
    private int imageid;
    private String message;
    /**
     * start is a raw Class, so any class object is accepted without a type check.
     */
    private Class start;
    private Bundle bundle;
    private int type = 0;
    /**
     * type starts at 0 and msgnum starts as a non-null empty string, so getMsgnum returns a String
     * even if setMsgnum is never called.
     */
    private String msgnum="";


    public Bundle getBundle() {
        return bundle;
    }

    public int getImageid() {
        return imageid;
    }

    public String getMessage() {
        return message;
    }

    public String getMsgnum() {
        return msgnum;
    }

    public Class getStart() {
        return start;
    }

    public int getType() {
        return type;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setImageid(int imageid) {
        this.imageid = imageid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsgnum(String msgnum) {
        this.msgnum = msgnum;
    }

    public void setStart(Class start) {
        this.start = start;
    }

    public void setType(int type) {
        this.type = type;
    }
}
