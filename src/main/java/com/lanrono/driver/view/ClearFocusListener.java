/*
 * Shows the clear icon on focus gain only if the field holds at least one character, and hides it
 * on focus loss, recording the focus state in the field.
 */
package com.lanrono.driver.view;

import android.view.View;

/**
 * 焦点改变事件
 */
class ClearFocusListener implements View.OnFocusChangeListener {
    final CleanableEditText editText;
    ClearFocusListener(CleanableEditText editText) {
        this.editText = editText;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.editText.hasFocus = hasFocus;
        if (this.editText.hasFocus) {
            boolean hasText = this.editText.getText().toString().length() >= 1;
            this.editText.setClearDrawableVisible(hasText);
        } else {
            this.editText.setClearDrawableVisible(false);
        }
    }
}
