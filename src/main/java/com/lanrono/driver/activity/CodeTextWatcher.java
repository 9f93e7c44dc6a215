/*
 * Tracks the verification code typed on the forgot-password screen. The next button is enabled
 * only when a code is present and the stored phone number has exactly 11 characters.
 */
package com.lanrono.driver.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.lanrono_driver.R;

/**
 * 验证码输入框内容变更事件
 */
class CodeTextWatcher implements TextWatcher {

    CodeTextWatcher(ForgetPassword activity) {
        this.activity = activity;
    }

    final ForgetPassword activity;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The code is trimmed, so a code of only spaces counts as empty. PhoneTextWatcher applies
        // the same test from the phone side, so the button state follows whichever field changed
        // last.
        activity.code = s.toString().trim();
        // 下一步按钮是否可点击
        if (activity.code.length() > 0 && activity.phoneNum.length() == 11) {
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
