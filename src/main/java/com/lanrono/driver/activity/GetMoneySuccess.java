/*
 * Static confirmation screen. initData inflates its layout and registers its page name, and no
 * views or listeners are set up afterwards.
 */
package com.lanrono.driver.activity;

import com.example.lanrono_driver.R;

/**
 * Shown after a withdrawal request was accepted (WithdrawObserver); back returns to the wallet.
 */
public class GetMoneySuccess extends BaseActivity {

	@Override
	public void initData() {
		setContentView(R.layout.get_money_success);
		setPageName("GetMoneySuccess");
	}

	@Override
	public void initView() {
	}

	@Override
	public void initListener() {
	}
}
