// Stand-in for the WeChat SDK (sign-in, share and pay service): there is no WeChat here, so nothing is registered or sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, true);
	}

	/**
	 * checkSignature is ignored; the WeChat SDK uses it to check the app's signature.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return false;
			}

			/** Not sent: no share and no payment happens. */
			@Override
			public boolean sendReq(BaseReq req) {
				return false;
			}

			/**
			 * A response only comes from whoever starts the entry screen as WeChat would (a test):
			 * extras "_wxapi_command_type" (5 = pay) and "_wxapi_baseresp_errcode".
			 */
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra("_wxapi_command_type")) {
					return false;
				}
				final int type = intent.getIntExtra("_wxapi_command_type", 0);
				BaseResp resp = new BaseResp() {
					@Override
					public int getType() {
						return type;
					}
				};
				resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
				// Requests never reach onReq here, unlike the WeChat SDK's handleIntent.
				handler.onResp(resp);
				return true;
			}
		};
	}
}
