/*
 * Holds a reply with a success flag, message text, a message id, an action name and an untyped
 * data payload, exposed through accessors and toString.
 */
package com.lanrono.driver.bean;

public class ReturnMode {
    /**
     * Success is a Boolean object, so it can be null, and unboxing it in a boolean test then
     * throws NullPointerException.
     */
    private Boolean Success;

    private String Msg;

    private String MessageID;

    private String Action;

    /**
     * Data is an Object, so callers cast it to the type they expect.
     */
    private Object Data;

    public String getAction() {
        return Action;
    }

    public Object getData() {
        return Data;
    }

    public String getMessageID() {
        return MessageID;
    }

    public String getMsg() {
        return Msg;
    }

    public Boolean getSuccess() {
        return Success;
    }

    public void setAction(String action) {
        Action = action;
    }

    public void setData(Object data) {
        Data = data;
    }

    public void setMessageID(String messageID) {
        MessageID = messageID;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public void setSuccess(Boolean success) {
        Success = success;
    }

    @Override
    public String toString() {
        return "ReturnMode [Success=" + Success + ", Msg=" + Msg
                + ", MessageID=" + MessageID + ", Action=" + Action + ", Data="
                + Data + "]";
    }
}
