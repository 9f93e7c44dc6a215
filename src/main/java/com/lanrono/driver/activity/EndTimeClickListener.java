/*
 * Asks timeDialogHandler for a time dialog: a click on the endTime view sends message 2, and any
 * other view sends what 0.
 */
package com.lanrono.driver.activity;

import android.os.Message;
import android.view.View;

class EndTimeClickListener implements View.OnClickListener
{
  final OfenRoute activity;
  
  EndTimeClickListener(OfenRoute activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View v)
  {
    Message msg = new Message();
    if (this.activity.endTime.equals(v)) {
      msg.what = 2;
    }
    this.activity.timeDialogHandler.sendMessage(msg);
  }
}
