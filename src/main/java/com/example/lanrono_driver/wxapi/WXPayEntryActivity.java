/*
 * Receives WeChat payment responses. It registers the API with AppContext.cityName as the app id
 * and passes each incoming intent to it. For a response of type 5 it shows a toast for cancel or
 * failure, or otherwise asks PayBank to check the order, then closes.
 */
package com.example.lanrono_driver.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.lanrono.driver.activity.PayBank;
import com.lanrono.driver.app.AppContext;
import com.example.lanrono_driver.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	private AlertDialog.Builder dialogBuilder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		try {
			// An empty cityName leaves api null, so neither this intent nor later ones in
			// onNewIntent are handled; a null cityName throws inside the try and has the same
			// effect.
			if (!AppContext.cityName.equals("")) {
				api = WXAPIFactory.createWXAPI(this, AppContext.cityName);
				api.handleIntent(getIntent(), this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that getIntent returns the latest one rather than the launching
		// one.
		setIntent(intent);
		if (api != null)
			api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
		try {
			if (resp != null) {
				if (resp.getType() == 5) {
					dialogBuilder = new AlertDialog.Builder(this);
					dialogBuilder.setTitle("提示");
					// errCode is compared as text: -2 means cancelled, -1 failed, and any other
					// value, 0 included, goes to PayBank's order check, which is skipped when no
					// PayBank instance exists.
					if ("-2".equals(String.valueOf(resp.errCode))) {
						Toast.makeText(this, "您已经取消了支付", 4000)
								.show();
					} else {
						if ("-1".equals(String.valueOf(resp.errCode))) {
							Toast.makeText(this, "支付失败", 4000).show();
						} else {
							if (PayBank.instance != null) {
								PayBank.instance.waitAndCheckOrder();
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs whether or not the response was handled or an exception was printed, so the
		// activity never stays open.
		finish();
	}
}
