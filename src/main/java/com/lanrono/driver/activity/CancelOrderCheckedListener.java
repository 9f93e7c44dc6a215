/*
 * Copies the label text of the radio option the user picks into the cancel screen's
 * selectedReason, so that field holds the text of the latest preset chosen.
 */
package com.lanrono.driver.activity;

import android.widget.RadioGroup;

import com.example.lanrono_driver.R;

/**
 * 取消订单选项改变事件
 */
class CancelOrderCheckedListener implements RadioGroup.OnCheckedChangeListener {

    CancelOrderCheckedListener(CancelOrder activity) {
        this.activity = activity;
    }


    /**
     * The cancel screen whose six option views this listener reads and whose selectedReason it
     * writes.
     */
    final CancelOrder activity;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id other than the six listed options, such as the value a RadioGroup passes when it
        // is cleared, matches no case and leaves selectedReason unchanged.
        switch (checkedId) {
            case R.id.zer:
                activity.selectedReason = activity.zeroCheckBox.getText().toString();
                break;
            case R.id.one:
                activity.selectedReason = activity.oneCheckBox.getText().toString();
                break;
            case R.id.two:
                activity.selectedReason = activity.twoCheckBox.getText().toString();
                break;
            case R.id.three:
                activity.selectedReason = activity.threeCheckBox.getText().toString();
                break;
            case R.id.four:
                activity.selectedReason = activity.fourCheckBox.getText().toString();
                break;
            case R.id.five:
                activity.selectedReason = activity.fiveCheckBox.getText().toString();
                break;
        }
    }
}
