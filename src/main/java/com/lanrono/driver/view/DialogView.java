/*
 * Order dialog contract that also receives connection callbacks; a caller fills prices, distance,
 * addresses and times, reads back the entered price, and toggles voice display.
 */
package com.lanrono.driver.view;

import android.app.Dialog;

import com.lanrono.driver.app.callback.ConnectCallback;

public interface DialogView extends ConnectCallback {
    Dialog getDialog();
    void setHighPrice(String value);
    void setDistance(String value);
    void setStartAddress(String value);
    void setEndAddress(String value);
    void setTaxiPrice(String value);
    void setTripInfo(String value);
    void setPrice(String value);
    String getPrice();
    void setStartTime(String value);
    void setOrderType(int type);
    void showVoice(boolean hasVoice);
}
