/*
 * Runs each countdown tick sent by CountdownThread. It lowers the shared countdown by one and
 * shows the seconds left on the get-code button. At zero or below, it re-enables the button with
 * its default label.
 */
package com.lanrono.driver.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 验证码倒计时的Handler
 */
class CountdownHandler extends Handler {
    CountdownHandler(ForgetPassword activity) {
        this.activity = activity;
    }

    final ForgetPassword activity;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // For example, a countdown of 1 becomes 0, so the "(0)秒" label set next is at once
        // replaced by the default text.
        activity.countdown--;
        activity.getCodeButton.setText("(" + activity.countdown + ")秒");
        if(activity.countdown <= 0) {
            activity.getCodeButton.setEnabled(true);
            activity.getCodeButton.setText("获取验证码");
        }
    }
}
