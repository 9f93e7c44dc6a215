/*
 * Handles the reply to PayBank's order request: a successful reply stores the "order" value of its
 * data as orderId, and a failed one sets orderId to empty, which makes PayClickListener request a
 * new order on the next tap.
 */
package com.lanrono.driver.activity;

import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.net.NetManager.JSONObserver;
import com.alibaba.fastjson.JSON;

import java.util.Map;

import org.json.JSONObject;

class AlipayObserver implements JSONObserver
{
  final PayBank activity;
  
  AlipayObserver(PayBank activity)
  {
    this.activity = activity;
  }
  
  public void failure(String paramString) {}
  
  public void onstart() {}
  
  public void success(String paramString) {}
  
  public void success(JSONObject paramJSONObject)
  {
    ReturnMode localReturnMode = (ReturnMode)MessageBuilder.parseObject(paramJSONObject.toString(), ReturnMode.class);
    if (localReturnMode.getSuccess())
    {
      Map<String, Object> localMap = JSON.parseObject(localReturnMode.getData().toString());
      this.activity.orderId = localMap.get("order").toString();
      // Only a request made with pollCount at 1 goes on to payWithAlipay().
      if (this.activity.pollCount == 1) {
        this.activity.payWithAlipay();
      }
    }
    else
    {
      this.activity.orderId = "";
    }
  }
}
