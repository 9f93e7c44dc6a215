/*
 * Complaint screen contract: a presenter fills in order details such as addresses, coordinates,
 * time and voice URL, reads the order id back, and reports status or closes.
 */
package com.lanrono.driver.view;

public interface ComplaintView {
    void showComplaintDialog();
    void setEndAddress(String address);
    void setLatitude(String latitude);
    void setOrderTime(String time);
    void setDemandType(int type);
    void setTimeVisibility(int visibility);
    void setStartAddress(String address);
    String getOrderId();
    void setVoiceUrl(String voiceUrl);
    void setOrderId(String orderId);
    void setLongitude(String longitude);
    void close();
    void showStatus(Boolean statusOK, String message);
    void setMessage2(String message);
}
