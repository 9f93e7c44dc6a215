package com.lanrono.driver.view;

import android.app.Dialog;

import com.lanrono.driver.app.callback.ConnectCallback;

/**
 * Implementers must also handle ConnectCallback. getDialog exposes the Dialog itself to callers.
 */
public interface DialogView extends ConnectCallback {
    Dialog getDialog();
    void setDesc(String value);
    void setTip(String value);
    void setUserName(String value);
    void setPassword(String value);
    void setAction(String value);
    void setLabel(String value);
    void setLink(String value);
    String getCode();
    void setCode(String value);
    void setStatus(int state);
    void setEnabled(boolean state);
}
