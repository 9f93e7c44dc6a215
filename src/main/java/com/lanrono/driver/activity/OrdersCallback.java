/*
 * Handles the reply to an order request from MyOrders: a successful reply is parsed into an Order
 * and opened in GetCaseSuccess, while a failure or an unsuccessful reply shows its message.
 */
package com.lanrono.driver.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lanrono.driver.Entity.Order;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.net.NetManager.JSONObserver;
import com.lanrono.driver.util.AppContextDelegate;
import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

class OrdersCallback implements JSONObserver
{
  final MyOrders activity;
  
  OrdersCallback(MyOrders activity)
  {
    this.activity = activity;
  }
  
  public void failure(String msg)
  {
    AppContextDelegate.showMessage(this.activity.context, msg);
  }
  
  public void onstart() {}
  
  public void success(String result) {
  }
  public void success(JSONObject result)
  {
    try
    {
      ReturnMode mode = MessageBuilder.parseObject(result.toString(), ReturnMode.class);
      if (mode.getSuccess())
      {
        // The data field is parsed as a single Order object, not as a list.
        Order order = JSON.parseObject(mode.getData().toString(), Order.class);
        
        Intent intent = new Intent();
        intent.setClass(this.activity.context, GetCaseSuccess.class);
        // The value 1 and the Order under "mode" are what GetCaseSuccess receives.
        intent.putExtra("value", 1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mode", order);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
      }
      else
      {
        AppContextDelegate.showMessage(this.activity.context, mode.getMsg());
      }
    }
    catch (Exception e)
    {
      // Any parse or launch error is only printed; the user sees nothing and stays on MyOrders.
      e.printStackTrace();
    }
  }
}
