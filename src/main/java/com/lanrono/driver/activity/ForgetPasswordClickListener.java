/*
 * Handles the get-code button click by asking the forgot-password screen's smsController to
 * request an SMS code, passing false.
 */
package com.lanrono.driver.activity;

import android.view.View;

class ForgetPasswordClickListener implements View.OnClickListener {
    ForgetPasswordClickListener(ForgetPassword activity) {
        this.activity = activity;
    }

    final ForgetPassword activity;

    @Override
    public void onClick(View v) {
        activity.smsController.requestSms(false);
    }
}
