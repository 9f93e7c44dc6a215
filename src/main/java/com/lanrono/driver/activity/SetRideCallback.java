/*
 * Handles the reply to saving a route from OfenRoute: success closes the screen and shows the
 * server's message as a toast, while an unsuccessful reply shows the message and keeps the form
 * open. Network failures are ignored.
 */
package com.lanrono.driver.activity;

import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.net.NetManager.JSONObserver;
import com.lanrono.driver.util.AppContextDelegate;

import org.json.JSONObject;

class SetRideCallback implements JSONObserver
{
  final OfenRoute activity;
  
  SetRideCallback(OfenRoute activity)
  {
    this.activity = activity;
  }
  
  public void failure(String failureMsg) {}
  
  public void onstart() {}
  
  public void success(String json) {}
  
  public void success(JSONObject json)
  {
    ReturnMode returnMode = MessageBuilder.parseObject(json.toString(), ReturnMode.class);
    if (returnMode.getSuccess())
    {
      this.activity.finish();
      // The toast uses the application context, so it still shows after finish().
      AppContextDelegate.showToast(this.activity.getApplicationContext(), returnMode.getMsg());
    }
    else
    {
      AppContextDelegate.showMessage(this.activity.getApplicationContext(), returnMode.getMsg());
    }
  }
}
