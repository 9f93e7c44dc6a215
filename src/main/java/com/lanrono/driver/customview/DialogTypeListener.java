/*
 * Maps the checked receipt radio button to receiveType 1, 2 or 3 on the owning CustomFeeDialog and
 * saves it at once unless the owner is suppressing changes.
 */
package com.lanrono.driver.customview;

import android.widget.RadioGroup;

import com.example.lanrono_driver.R;

// Option listener for receipt type selection
class DialogTypeListener implements RadioGroup.OnCheckedChangeListener {
    final CustomFeeDialog owner;

    DialogTypeListener(CustomFeeDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.dialog_setting_all_rb:
                owner.receiveType = 1;
                break;
            case R.id.dialog_setting_real_rb:
                owner.receiveType = 2;
                break;
            case R.id.dialog_setting_appointment_rb:
                owner.receiveType = 3;
                break;
        }
        // While ignoreChange is true, receiveType is still updated but saveReceiveType is not
        // called; an unknown id saves the previous value unchanged.
        if (!owner.ignoreChange) {
            owner.saveReceiveType(owner.receiveType);
        }
    }
}
