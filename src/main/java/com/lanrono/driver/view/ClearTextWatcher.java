/*
 * Keeps the clear icon in step with the field's text on every text change, without looking at
 * focus.
 */
package com.lanrono.driver.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 内容改变事件
 */
class ClearTextWatcher implements TextWatcher {
    final CleanableEditText editText;
    ClearTextWatcher(CleanableEditText editText) {
        this.editText = editText;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // All three callbacks read the field, not their arguments; afterTextChanged runs last and
        // decides, so deleting the only character shows the icon before, then hides it.
        boolean hasText = this.editText.getText().toString().length() >= 1;
        this.editText.setClearDrawableVisible(hasText);
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        boolean hasText = this.editText.getText().toString().length() >= 1;
        this.editText.setClearDrawableVisible(hasText);
    }
    @Override
    public void afterTextChanged(Editable s) {
        boolean hasText = this.editText.getText().toString().length() >= 1;
        this.editText.setClearDrawableVisible(hasText);
    }
}
