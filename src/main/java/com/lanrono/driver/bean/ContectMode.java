/*
 * Wraps an outgoing request as an action, a version string, a data payload of any type, a
 * signature, a timestamp and a source, with no logic beyond accessors.
 */
package com.lanrono.driver.bean;

public class ContectMode {
    private String action;
    private String vision;

    /**
     * Data is typed Object, so any payload fits, and callers cast or convert it themselves.
     */
    private Object Data;
    private String sign;

    private String timestamp;

    /**
     * Every new instance starts with this source value, which stays until setSource replaces it.
     */
    private String source = "102";

    public String getAction() {
        return action;
    }

    public Object getData() {
        return Data;
    }

    public String getSign() {
        return sign;
    }

    public String getSource() {
        return source;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getVision() {
        return vision;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(Object data) {
        Data = data;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setVision(String vision) {
        this.vision = vision;
    }

}
