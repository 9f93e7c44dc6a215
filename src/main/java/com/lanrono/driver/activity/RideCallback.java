/*
 * Fills OfenRoute's form from a route returned by the server: addresses and times go into the text
 * fields, and the coordinates are parsed into startLat, startLon, endLat and endLon. Null data, or
 * a ride with no start latitude, leaves the form unchanged.
 */
package com.lanrono.driver.activity;

import com.lanrono.driver.Entity.Ride;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.connect.MessageBuilder;
import com.lanrono.driver.net.NetManager.JSONObserver;
import com.lanrono.driver.util.AppContextDelegate;
import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

class RideCallback implements JSONObserver
{
  final OfenRoute activity;
  
  RideCallback(OfenRoute activity)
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
    ReturnMode mode = MessageBuilder.parseObject(result.toString(), ReturnMode.class);
    if (mode.getSuccess())
    {
      if (mode.getData() != null)
      {
        Ride ride = JSON.parseObject(mode.getData().toString(), Ride.class);
        // An empty startLat skips every field, so a partly filled ride changes nothing.
        if ((ride != null) && (!ride.getStartLat().equals("")))
        {
          this.activity.startPlace.setText(ride.getStartAddress());
          this.activity.endPlace.setText(ride.getEndAddress());
          // Coordinates arrive as strings, and a value that is not a number throws
          // NumberFormatException here, after the address fields are already set.
          this.activity.startLat = Double.parseDouble(ride.getStartLat());
          this.activity.startLon = Double.parseDouble(ride.getStartLng());
          this.activity.startTime.setText(ride.getStartTime());
          this.activity.endTime.setText(ride.getEndTime());
          this.activity.endLat = Double.parseDouble(ride.getEndLat());
          this.activity.endLon = Double.parseDouble(ride.getEndLng());
        }
      }
    }
    else {
      AppContextDelegate.showMessage(this.activity.getApplicationContext(), mode.getMsg());
    }
  }
}
