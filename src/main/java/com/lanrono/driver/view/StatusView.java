package com.lanrono.driver.view;

/**
 * getSmsCode and getPhone let callers read the entered code and phone number from the screen.
 */
public interface StatusView {
    void showState(boolean state, String message);
    void setMessage2(String message);
    String getSmsCode();
    String getPhone();
    void openNewPassword();
}
