/*
 * Checks the typed withdrawal amount and, if it passes, calls owner.takeMoney with the raw string.
 * Fast repeat clicks are dropped, empty input and input of seven or more characters get a toast,
 * and amounts below 100 are refused.
 */
package com.lanrono.driver.activity;

import android.view.View;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.app.CommonUtils;
import com.lanrono.driver.util.AppContextDelegate;

class WithdrawClickListener implements View.OnClickListener {
	final GetMoney owner;

	WithdrawClickListener(GetMoney getMoney) {
		owner = getMoney;
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.isFastClick()) {
			return;
		}
		String moneyStr = owner.moneyInput.getText().toString();
		if (moneyStr.equals("") || moneyStr == null) {
			AppContext.showToast(owner.getApplicationContext(), "请输入提款金额!");
			return;
		}
		// Checking the length before Integer.valueOf caps digit-only input at 999999, so "999999"
		// is parsed while "1000000" is refused without parsing.
		if (moneyStr.length() >= 7) {
			AppContextDelegate.showToast(owner.getApplicationContext(), "请输入正确提现金额！");
		} else {
			int money = Integer.valueOf(moneyStr);
			// For example, "99" is refused here and "100" goes on to takeMoney.
			if (money < 100){
				AppContext.showToast(owner.context, "金额必须大于100");
			} else {
				if (moneyStr != null && !moneyStr.equals("")) {
					if (money < 1) {
						AppContextDelegate.showToast(owner.getApplicationContext(), "输入金额太小");
					} else {
						owner.takeMoney(moneyStr);
					}
				} else {
					AppContextDelegate.showToast(owner.getApplicationContext(), "请输入提现金额！");
				}
			}
		}
	}
	
}
