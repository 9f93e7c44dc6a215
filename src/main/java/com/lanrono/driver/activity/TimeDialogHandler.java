/*
 * Handler owned by OfenRoute that turns message codes into showDialog calls, so a time picker
 * opens by sending a message instead of calling the activity directly.
 */
package com.lanrono.driver.activity;

import android.os.Handler;
import android.os.Message;

class TimeDialogHandler extends Handler
{
  final OfenRoute activity;
  
  TimeDialogHandler(OfenRoute activity)
  {
    this.activity = activity;
  }
  
  /**
   * Runs on the looper of the thread that created the handler, which is the main thread for
   * OfenRoute's field.
   */
  public void handleMessage(Message msg)
  {
    // Message 1 opens dialog 3 and message 2 opens dialog 4. Any other value does nothing.
    switch (msg.what)
    {
    case 1: 
      this.activity.showDialog(3);
      break;
    case 2:
      this.activity.showDialog(4);
      break;
    }
  }
}
