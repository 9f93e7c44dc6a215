package com.lanrono.driver.view;

/**
 * Same shape as StatusView, but getName reads the entered name.
 */
public interface UserTokenView {
    void showState(boolean state, String message);
    void setMessage(String message);
    String getName();
    void refresh();
}
