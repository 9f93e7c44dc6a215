/*
 * Handles the server reply to a payment-status query from PayBank. Every network failure or JSON
 * reply first dismisses PayBank's loading indicator. A reply whose data holds success true shows a
 * dialog that closes PayBank. Anything else shows a dialog that offers retry, which queries again
 * through PayBank, or cancel. Plain string replies and the start callback do nothing.
 */
package com.lanrono.driver.activity;

import com.lanrono.driver.adapter.DialogBuilder;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.net.NetManager.JSONObserver;
import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/**
 * 查询支付结果观察者
 * */
class PayCheckObserver implements JSONObserver{
	
	final PayBank bank;
	
	/**
	 * 查询支付结果观察者
	 * */
	PayCheckObserver(PayBank bank){
		super();
		this.bank=bank;
	}

	@Override
	public void failure(String errmsg) {
		this.bank.dismissLoading();
	}

	@Override
	public void success(String results) {
	}

	@Override
	public void success(JSONObject result) {
		this.bank.dismissLoading();
		ReturnMode mode=MessageBuilder.parseObject(result.toString(), ReturnMode.class);
		// The data field is turned into a string and parsed again as a fastjson object before
		// success is read from it.
		com.alibaba.fastjson.JSONObject object=JSON.parseObject(String.valueOf(mode.getData()));
		// Only a Boolean true counts as paid; a string "true" or a missing key leads to the retry
		// dialog.
		if (object!=null&&Boolean.TRUE.equals(object.get("success"))) {
			try {
				DialogBuilder  builder = new DialogBuilder(bank.context);
				builder.setMessage("");
				builder.setTitle("");
				builder.setPositiveButton("", new PayCheckFinishListener(this));
				builder.create().show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				DialogBuilder  builder = new DialogBuilder(bank.context);
				builder.setMessage("未检测到支付结果！如有疑问请拨打客服电话4001234567");
				builder.setTitle("");
				builder.setPositiveButton("", new PayCheckRetryListener(this));
				builder.setNegativeButton("", new PayCheckCancelListener(this));
				builder.create().show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onstart() {
	}
}
