/*
 * Submits the route through submitRide() only when both startPlace and endPlace hold text; if
 * either is empty, it shows a toast asking for both places instead.
 */
package com.lanrono.driver.activity;

import android.view.View;

import com.lanrono.driver.util.AppContextDelegate;

class SubmitClickListener implements View.OnClickListener
{
  final OfenRoute activity;
  
  SubmitClickListener(OfenRoute activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View v)
  {
    if ((!this.activity.startPlace.getText().toString().equals("")) && (!this.activity.endPlace.getText().toString().equals("")))
    {
      this.activity.submitRide();
    }
    else
    {
      AppContextDelegate.showToast(this.activity.context, "请填写完整起点和终点位置！");
    }
  }
}
