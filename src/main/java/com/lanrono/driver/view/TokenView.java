/*
 * Token screen contract with connection callbacks; exposes entered token and phone, reports
 * status, refreshes.
 */
package com.lanrono.driver.view;

import com.lanrono.driver.app.callback.ConnectCallback;

public interface TokenView extends ConnectCallback {
    void showStatus(Boolean statusOK, String message);
    void setMessage2(String message);
    String getToken();
    String getPhone();
    void refresh();
}
