/*
 * Handles the next button click by having the forgot-password screen's requestHelper submit the
 * SMS code for validation.
 */
package com.lanrono.driver.activity;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    NextClickListener(ForgetPassword activity) {
        this.activity = activity;
    }

    final ForgetPassword activity;

    @Override
    public void onClick(View v) {
        activity.requestHelper.requestSmsValidation();
    }
}
