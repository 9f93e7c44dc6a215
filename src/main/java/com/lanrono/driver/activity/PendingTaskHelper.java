/*
 * Runs a watchdog thread for BaseActivity. start() stamps the current time and the thread polls
 * every 10 ms until running turns false, and stop() clears running to end the loop.
 */
package com.lanrono.driver.activity;

class PendingTaskHelper implements Runnable
{
  final BaseActivity activity;
  /**
   * This is volatile so that a stop() on another thread is seen by the polling loop.
   */
  public volatile boolean running = false;
  private long lastTime = 0L;
  private Thread workerThread = null;
  
  PendingTaskHelper(BaseActivity activity)
  {
    this.activity = activity;
  }
  
  public void start()
  {
    this.workerThread = new Thread(this);
    this.running = true;
    this.lastTime = System.currentTimeMillis();
    this.workerThread.start();
  }
  
  public void stop()
  {
    this.running = false;
    this.workerThread = null;
    this.lastTime = 0L;
  }
  
  public void run()
  {
    while (this.running)
    {
      // after 8 seconds without a stop, report a timeout once
      if ((System.currentTimeMillis() - this.lastTime > 8000L) && (this.activity.handler != null)) {
        this.activity.handler.sendEmptyMessage(404);
        this.running = false;
      }
      try
      {
        Thread.sleep(10L);
      }
      catch (Exception e) {}
    }
  }
}
