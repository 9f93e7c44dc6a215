/*
 * Handles PayBank's request for a WeChat payment order. onstart shows the loading indicator, and
 * every reply or failure dismisses it. A successful reply fills PayBank's order id, app id,
 * partner id and nonce, then creates and registers the WeChat API. It then calls sendWeixinPay
 * with the prepay id. A failed reply clears the order id.
 */
package com.lanrono.driver.activity;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.net.NetManager.JSONObserver;
import com.alibaba.fastjson.JSON;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class WechatPayObserver implements JSONObserver{

	final PayBank bank;
	
	WechatPayObserver(PayBank bank){
		this.bank=bank;
	}
	
	
	@Override
	public void failure(String errmsg) {
		this.bank.dismissLoading();
	}

	@Override
	public void success(String results) {
		this.bank.dismissLoading();
	}

	@Override
	public void success(JSONObject result) {
		this.bank.dismissLoading();
		ReturnMode mode=MessageBuilder.parseObject(result.toString(), ReturnMode.class);
		if (mode.getSuccess()) {
			
			// The order id is read here from the parsed data and read again from the raw Data
			// object below; the second read wins.
			Map<String,Object>map=JSON.parseObject(mode.getData().toString());
			this.bank.orderId=map.get("order").toString();
			
			// A missing key throws JSONException, which stops setup partway with some PayBank
			// fields already set and skips sendWeixinPay.
			try {

				
				JSONObject json = result.getJSONObject("Data");
				this.bank.orderId = json.getString("order");
				json = json.getJSONObject("result");
				String prepayid = json.getString("prepay_id");
				this.bank.wxAppId = json.getString("appid");
				AppContext.cityName = this.bank.wxAppId;
				this.bank.partnerId = json.getString("");
				this.bank.nonceStr = json.getString("nonce_str");
				this.bank.wxApi = WXAPIFactory.createWXAPI(this.bank.context,
						this.bank.wxAppId);
				this.bank.payReq = new PayReq();
				this.bank.log = new StringBuffer();
				this.bank.wxApi.registerApp(this.bank.wxAppId);
				this.bank.sendWeixinPay(prepayid);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			this.bank.orderId="";
		}
	}

	@Override
	public void onstart() {
		this.bank.showLoading(this.bank.context,
				"");
	}

}
