/*
 * Routes taps on PayBank's payment options. The first three options check network access first.
 * The app-based option reuses an existing orderId or requests a new one, the web option sets
 * payType 1 before payAlipayWeb(), and the third also requires an installed app before
 * requestWeixinOrder(). The last option only shows a toast.
 */
package com.lanrono.driver.activity;

import android.view.View;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.app.CommonUtils;
import com.example.lanrono_driver.R;

class PayClickListener implements View.OnClickListener
{
	final PayBank activity;

	PayClickListener(PayBank activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.pay_alipayapp_ry:

				if (!CommonUtils.isNetworkAvailable(this.activity.context)) {
					AppContext.showToast(this.activity.context, "网络异常，请稍后重试");
				}
				else
				{
					if (!CommonUtils.isNetworkAvailable(this.activity.context)) {
						AppContext.showToast(this.activity.context, "网络异常");
					} else if ((this.activity.orderId == null) || (this.activity.orderId.equals("")))
					{
						this.activity.pollCount = 1;
						this.activity.requestAlipayOrder();
					}
					else
					{
						// An orderId already on hand is paid without a new request.
						this.activity.payWithAlipay();
					}
				}
				break;
			case R.id.pay_alipayweb_ry:
				if (!CommonUtils.isNetworkAvailable(this.activity.context))
				{
					AppContext.showToast(this.activity.context, "网络异常，请稍后重试");
					return;
				}
				this.activity.payType = 1;
				this.activity.payAlipayWeb();
				break;
			case R.id.pay_weixin_ry:

				if (!CommonUtils.isAppInstalled("com.tencent.mm"))
				{
					AppContext.showToast(this.activity.context, "对不起，你还未安装微信，请先安装");
					return;
				}
				if (!CommonUtils.isNetworkAvailable(this.activity.context))
				{
					AppContext.showToast(this.activity.context, "网络异常，请稍后重试");
					return;
				}
				this.activity.requestWeixinOrder();
				break;
			case R.id.pay_yipay_ry:
				AppContext.showToast(this.activity.context, "支付通道暂时无法使用");
			default:
				break;
		}
	}
}
