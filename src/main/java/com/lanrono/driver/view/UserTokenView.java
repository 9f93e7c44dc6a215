package com.lanrono.driver.view;

/**
 * Same shape as StatusView, but identified by a user token.
 */
public interface UserTokenView {
    void showState(boolean state, String message);
    void setMessage(String message);
    String getUserToken();
    void refresh();
}
