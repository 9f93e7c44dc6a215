/*
 * Receives WeChat share responses. It passes the launching intent to the API, then dismisses any
 * open share dialog, shows a toast for success, cancel or failure, and closes itself.
 */
package com.example.lanrono_driver.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.lanrono.driver.activity.ExtendWebView;
import com.lanrono.driver.adapter.ShareDialog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
		try {
			if (ShareDialog.instance != null) {
				try {
					ShareDialog.instance.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String result = "";
		// Code 0 also notifies ExtendWebView of the successful share, and -2 counts as cancelled;
		// -4 and every other code fall through to failure.
		switch (resp.errCode) {
			case 0:
				result = "成功";
				ExtendWebView.onShareSuccess();
				break;
			case -2:
				result = "取消";
				break;
			case -4:
			default:
				result = "失败";
				break;
		}
		
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		finish();
	}
}
