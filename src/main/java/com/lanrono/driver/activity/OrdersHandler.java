package com.lanrono.driver.activity;

import android.os.Handler;
import android.os.Message;

class OrdersHandler extends Handler
{
  final MyOrders activity;
  
  OrdersHandler(MyOrders activity)
  {
    this.activity = activity;
  }
  
  /**
   * Message 120 shows the progress dialog. Message 130 hides it, reloads page 1 of the shown tab and
   * resets paging.
   */
  public void handleMessage(Message msg)
  {
    if (msg.what == 120) {
      this.activity.showLoading(this.activity.context, "正在结束拼车");
    }
    if (msg.what == 130)
    {
      this.activity.dismissLoading();
      this.activity.loadData(1, this.activity.orderState);
      this.activity.pageIndex = 1;
    }
  }
}
