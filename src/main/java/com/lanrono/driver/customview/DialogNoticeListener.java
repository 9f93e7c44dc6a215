/*
 * Records which of the three notice radio buttons is checked as noticeType 1, 2 or 3 on the owning
 * CustomFeeDialog; nothing is saved here.
 */
package com.lanrono.driver.customview;

import android.widget.RadioGroup;

import com.example.lanrono_driver.R;

// Option listener for notification type selection
class DialogNoticeListener implements RadioGroup.OnCheckedChangeListener {
    final CustomFeeDialog owner;

    DialogNoticeListener(CustomFeeDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id leaves noticeType unchanged.
        switch (checkedId) {
            case R.id.dialog_setting_sound_rb:
                owner.noticeType = 1;
                break;
            case R.id.dialog_setting_shake_rb:
                owner.noticeType = 2;
                break;
            case R.id.dialog_setting_none_rb:
                owner.noticeType = 3;
                break;
        }
    }
}
