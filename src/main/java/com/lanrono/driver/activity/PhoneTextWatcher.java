/*
 * Tracks the phone number typed on the forgot-password screen. From it, sets the enabled state and
 * background of both the get-code button and the next button.
 */
package com.lanrono.driver.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.lanrono_driver.R;

/**
 * 手机号输入框内容变更事件
 */
class PhoneTextWatcher implements TextWatcher {

    PhoneTextWatcher(ForgetPassword activity) {
        this.activity = activity;
    }

    final ForgetPassword activity;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.phoneNum = s.toString().trim();
        // 获取验证码按钮是否可点击
        if (activity.phoneNum.length() == 11 && activity.countdown <= 0) {
            activity.getCodeButton.setBackgroundResource(R.drawable.red_button);
            activity.getCodeButton.setEnabled(true);
        }
        // For example, 10 characters always disables the button, even while a countdown is
        // running.
        if (activity.phoneNum.length() < 11) {
            activity.getCodeButton.setBackgroundResource(R.color.gray);
            activity.getCodeButton.setEnabled(false);
        }

        // 下一步按钮是否可点击
        if (activity.code != null && activity.code.length() > 0 && activity.phoneNum.length() == 11) {
            activity.nextButton.setBackgroundResource(R.drawable.red_button);
            activity.nextButton.setEnabled(true);
        } else {
            activity.nextButton.setBackgroundResource(R.color.gray);
            activity.nextButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
