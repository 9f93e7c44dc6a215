/*
 * Asks timeDialogHandler for a time dialog: a click on the startTime view sends message 1, and any
 * other view sends what 0.
 */
package com.lanrono.driver.activity;

import android.os.Message;
import android.view.View;

class StartTimeClickListener implements View.OnClickListener
{
  final OfenRoute activity;
  
  StartTimeClickListener(OfenRoute activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View v)
  {
    Message msg = new Message();
    if (this.activity.startTime.equals(v)) {
      msg.what = 1;
    }
    this.activity.timeDialogHandler.sendMessage(msg);
  }
}
