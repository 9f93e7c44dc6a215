/*
 * Runs PayBank's checkPaymentStatus() when posted to a thread or handler.
 */
package com.lanrono.driver.activity;

class PollOrderRunnable implements Runnable
{
  final PayBank activity;
  
  PollOrderRunnable(PayBank activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    this.activity.checkPaymentStatus();
  }
}
