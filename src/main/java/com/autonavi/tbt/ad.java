package com.autonavi.tbt;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Single shared pool. Each task is tracked in c with its future, at most once.
 */
public class ad
{
  private static ad a = null;
  private ExecutorService b;
  private ConcurrentHashMap c = new ConcurrentHashMap();
  private af.a d = new ae(this);

  private ad(int threads)
  {
    try
    {
      // If creation fails, b stays null and every later submit fails with NetworkException.
      this.b = Executors.newFixedThreadPool(threads);
    } catch (Throwable ex) {
      ex.printStackTrace();
    }
  }

  /**
   * threads only matters on the first call. Later calls return the existing pool with its original
   * size.
   */
  public static synchronized ad a(int threads)
  {
    if (a == null) {
      a = new ad(threads);
    }
    return a;
  }

  /**
   * Cancels every tracked task, shuts the pool down and drops the instance, so the next a(int)
   * builds a fresh one. With no instance the exception is only printed.
   */
  public static synchronized void a()
  {
    try {
      a.b();
      a = null;
    } catch (Throwable ex) {
      ex.printStackTrace();
    }
  }

  private synchronized void a(af task, Future future)
  {
    try {
      this.c.put(task, future);
    } catch (Throwable ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Always forgets the task. It is interrupted only when mayInterruptIfRunning is set and a future
   * exists.
   */
  synchronized void a(af task, boolean mayInterruptIfRunning)
  {
    try {
      Future future = (Future)this.c.remove(task);

      if ((mayInterruptIfRunning) && (future != null))
        future.cancel(true);
    }
    catch (Throwable ex) {
      ex.printStackTrace();
    }
  }

  /**
   * cancel(true) interrupts running tasks, and shutdown then refuses new submissions.
   */
  private void b()
  {
    try {
      for (Map.Entry entry : (Set<Map.Entry>) this.c.entrySet()) {
        af task = (af)entry.getKey();

        Future future = (Future)this.c.get(task);
        if (future == null)
          continue;
        try {
          future.cancel(true);
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
      this.c.clear();

      this.b.shutdown();
    } catch (Throwable ex) {
      ex.printStackTrace();
    }
  }

  private synchronized boolean b(af task)
  {
    boolean contains = false;
    try {
      contains = this.c.containsKey(task);
    }
    catch (Throwable ex) {
      ex.printStackTrace();
    }

    return contains;
  }

  /**
   * A task already tracked is ignored. k is set before submit so run() sees it. Any failure,
   * including a submit after shutdown, surfaces as NetworkException.
   */
  public void a(af task)
    throws NetworkException
  {
    try
    {
      if (!b(task)) {
        task.k = this.d;
        Future future = this.b.submit(task);
        if (future != null)
          a(task, future);
      }
    }
    catch (Throwable ex) {
      throw new NetworkException("thread pool has exception");
    }
  }
}
