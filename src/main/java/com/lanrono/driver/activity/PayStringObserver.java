/*
 * Handles the reply to PayBank's request for a payment string. A successful reply is parsed into
 * PaystringMode, stored in the static Paying.pendingResult, and Paying is started for a result
 * with its url. A failed reply shows the server message. Each reply path, including network
 * failure, enables alipayWebLayout again.
 */
package com.lanrono.driver.activity;

import android.content.Intent;

import com.lanrono.driver.Entity.PaystringMode;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.net.NetManager.JSONObserver;
import com.lanrono.driver.util.AppContextDelegate;
import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

class PayStringObserver implements JSONObserver{

	final PayBank bank;
	
	PayStringObserver(PayBank bank){
		this.bank=bank;
	}
	
	@Override
	public void failure(String errmsg) {
		this.bank.alipayWebLayout.setEnabled(true);
	}

	@Override
	public void success(String results) {
		this.bank.alipayWebLayout.setEnabled(true);
	}

	@Override
	public void success(JSONObject result) {
		ReturnMode mode = MessageBuilder.parseObject(result.toString(),
				ReturnMode.class);
		if (mode.getSuccess()) {
			// Paying.pendingResult is shared static state; PayingClickListener and
			// PaymentCheckClickListener later read its order number.
			Paying.pendingResult=JSON.parseObject(mode.getData().toString(),PaystringMode.class);
			String url=Paying.pendingResult.getUrl();
			Intent intent=new Intent(this.bank.context,Paying.class);
			intent.putExtra("url", url);
			// Request code 2 marks this Paying launch when its result comes back to PayBank.
			this.bank.startActivityForResult(intent, 2);
			this.bank.alipayWebLayout.setEnabled(true);
		}else {
			AppContextDelegate.showMessage(this.bank.getApplicationContext(), mode.getMsg());
			this.bank.alipayWebLayout.setEnabled(true);
		}
	}

	@Override
	public void onstart() {
	}

}
