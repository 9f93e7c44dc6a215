/*
 * Forwards every edit of the bank search box to BankInfoSelect.filterBanks with the box's whole
 * new text. The list is filtered again on each keystroke, including when the box is emptied.
 */
package com.lanrono.driver.carinfo;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框内容变化时按新内容过滤列表。
 */
class BankFilterWatcher implements TextWatcher {
	final BankInfoSelect activity;

	BankFilterWatcher(BankInfoSelect activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.filterBanks(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
