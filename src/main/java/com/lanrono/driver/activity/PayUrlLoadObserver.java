/*
 * Loads a payment page into Paying from a server reply. On success it stores the parsed
 * PaystringMode in the static Paying.pendingResult, loads its url in the web view, shows the
 * overlay and switches back to child 0. A failed reply shows the server message, while network
 * failures and plain string replies change nothing.
 */
package com.lanrono.driver.activity;

import android.view.View;

import com.lanrono.driver.Entity.PaystringMode;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.net.NetManager.JSONObserver;
import com.lanrono.driver.util.AppContextDelegate;
import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

class PayUrlLoadObserver implements JSONObserver{

	final Paying paying;
	
	PayUrlLoadObserver(Paying paying){
		this.paying=paying;
	}
	
	@Override
	public void failure(String errmsg) {
	}

	@Override
	public void success(String results) {
	}

	@Override
	public void success(JSONObject result) {
		ReturnMode mode = MessageBuilder.parseObject(result.toString(),
				ReturnMode.class);
		if (mode.getSuccess()) {
			Paying.pendingResult=JSON.parseObject(mode.getData().toString(),PaystringMode.class);
			String url=Paying.pendingResult.getUrl();
			this.paying.webView.loadUrl(url);
			this.paying.overView.setVisibility(View.VISIBLE);
			this.paying.switcher.setDisplayedChild(0);
		}else {
			AppContextDelegate.showMessage(this.paying.getApplicationContext(), mode.getMsg());
		}
	}

	@Override
	public void onstart() {
	}

}
