/*
 * Base for work run by TaskPool. run() wraps the subclass's runTask with listener calls so the
 * pool can forget the task once it ends. Any Throwable from runTask or a listener is printed and
 * swallowed, so it never escapes to the pool thread.
 */
package com.autonavi.tbt;

public abstract class PoolTask
  implements Runnable
{
  /**
   * TaskPool.submit sets this before queuing the task. If it stays null, the task runs without
   * notifications.
   */
  Listener listener;

  @Override
  public final void run()
  {
    try
    {
      if (this.listener != null) {
        this.listener.onStart(this);
      }

      // Thread.interrupted clears the flag. Once interrupted, the rest is skipped and nothing is
      // rethrown.
      if (Thread.interrupted()) {
        return;
      }

      runTask();

      if (Thread.interrupted()) {
        return;
      }

      // A task that throws or is interrupted never reaches onFinish, so TaskPool keeps it in its
      // map and a later submit of that same task is ignored.
      if (this.listener != null)
        this.listener.onFinish(this);
    }
    catch (Throwable ex)
    {
      ex.printStackTrace();
    }
  }

  public abstract void runTask();

  /**
   * Told before a task runs and after it has run to the end.
   */
  interface Listener
  {
    void onStart(PoolTask task);

    void onFinish(PoolTask task);
  }
}
