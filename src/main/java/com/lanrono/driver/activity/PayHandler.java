/*
 * Handles PayBank's payment messages: what 1 carries a payment result string, what 2 shows a check
 * result, and what 3 runs checkPaymentStatus().
 */
package com.lanrono.driver.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanrono.driver.crypto.PayResult;

class PayHandler extends Handler
{
  final PayBank activity;
  
  PayHandler(PayBank activity)
  {
    this.activity = activity;
  }
  
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
      Object localObject = new PayResult((String)paramMessage.obj);
      String str = ((PayResult)localObject).resultStatus;
      // Status 9000 shows a loading dialog and, 1500 ms later, sends message 3 to handler7 so the
      // order is checked; any other status only shows a toast.
      if (TextUtils.equals(str, "9000"))
      {
        try
        {
          this.activity.showLoading(this.activity.context, "正在确认订单状态");
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
        new Handler().postDelayed(new Runnable()
        {
          public void run()
          {
          	PayHandler.this.activity.handler7.sendEmptyMessage(3);
          }
        }, 1500L);
        break;
      }
      // 8000 and every other status end here with a short toast and no status check.
      if (TextUtils.equals(str, "8000")) {
        localObject = "支付结果确认中";
      } else {
        localObject = "支付失败";
      }
      Toast.makeText(this.activity.context, (CharSequence)localObject, 0).show();
      break;
    case 2: 
      Toast.makeText(this.activity.context, "检查结果为：" + paramMessage.obj, 0).show();
      break;
    case 3: 
      this.activity.checkPaymentStatus();
    }
  }
}
