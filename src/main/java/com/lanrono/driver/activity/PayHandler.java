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
  
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    // Status "9000" shows a loader, then sends message 3 to payHandler after 1.5 s. "8000" and any
    // other status only show a toast.
    case 1:
      String resultStatus = new PayResult((String)msg.obj).resultStatus;
      if (TextUtils.equals(resultStatus, "9000"))
      {
        try
        {
          this.activity.showLoading(this.activity.context, "正在确认订单状态");
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        new Handler().postDelayed(new Runnable()
        {
          public void run()
          {
          	PayHandler.this.activity.payHandler.sendEmptyMessage(3);
          }
        }, 1500L);
        break;
      }
      String text;
      if (TextUtils.equals(resultStatus, "8000")) {
        text = "支付结果确认中";
      } else {
        text = "支付失败";
      }
      Toast.makeText(this.activity.context, text, Toast.LENGTH_SHORT).show();
      break;
    case 2: 
      Toast.makeText(this.activity.context, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
      break;
    // Message 3 runs the payment status check directly.
    case 3: 
      this.activity.checkPaymentStatus();
    }
  }
}
