/*
 * Makes the free text typed into the cancel screen's edit box the selected reason. Once the box is
 * non-empty, it unchecks all six preset options, so typed text and a preset are not both shown as
 * chosen.
 */
package com.lanrono.driver.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 取消订单的文本输入框内容改变事件
 */
class CancelOrderTextWatcher implements TextWatcher {
    CancelOrderTextWatcher(CancelOrder activity) {
        this.activity = activity;
    }

    final CancelOrder activity;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, so clearing the box also overwrites selectedReason, with an empty
        // string, and no option is re-checked then.
        activity.selectedReason = activity.contentEdit.getText().toString();
        if(activity.contentEdit.getText().toString().length() > 0) {
            activity.zeroCheckBox.setChecked(false);
            activity.fiveCheckBox.setChecked(false);
            activity.fourCheckBox.setChecked(false);
            activity.oneCheckBox.setChecked(false);
            activity.twoCheckBox.setChecked(false);
            activity.threeCheckBox.setChecked(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
