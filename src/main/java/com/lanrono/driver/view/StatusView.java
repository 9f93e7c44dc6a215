package com.lanrono.driver.view;

/**
 * getUserId and getOrderId let callers read identifiers from the screen.
 */
public interface StatusView {
    void showState(boolean state, String message);
    void setMessage2(String message);
    String getUserId();
    String getOrderId();
    void refresh2();
}
