package com.autonavi.tbt;

public abstract class af
  implements Runnable
{
  a k;

  @Override
  public final void run()
  {
    try
    {
      if (this.k != null) {
        this.k.a(this);
      }

      // Thread.interrupted clears the flag. Once interrupted, the rest is skipped and nothing is
      // rethrown.
      if (Thread.interrupted()) {
        return;
      }

      a();

      if (Thread.interrupted()) {
        return;
      }

      if (this.k != null)
        this.k.b(this);
    }
    catch (Throwable ex)
    {
      ex.printStackTrace();
    }
  }

  public abstract void a();

  /**
   * Told before a task runs (a) and after it has run to the end (b).
   */
  interface a
  {
    void a(af task);

    void b(af task);
  }
}
