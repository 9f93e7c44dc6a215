/*
 * Runs PoolTasks on one lazily created fixed-size thread pool and maps each task to its Future so
 * that it can be cancelled. submit attaches the pool's listener, queues the task and records the
 * Future. When the task ends normally, TaskPoolListener calls remove, and destroy cancels whatever
 * is still tracked and shuts the executor down. Since the map is keyed by the task object, one
 * instance cannot be queued twice while it is tracked.
 */
package com.autonavi.tbt;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Single shared pool. Each task is tracked with its future, at most once.
 */
public class TaskPool
{
  private static TaskPool instance = null;
  private ExecutorService executor;
  /**
   * Keys compare by identity, since neither PoolTask nor its subclasses here override equals.
   */
  private ConcurrentHashMap futures = new ConcurrentHashMap();
  /**
   * One listener for all tasks, bound to this instance so that finished tasks leave this map and
   * not another pool's.
   */
  private PoolTask.Listener listener = new TaskPoolListener(this);

  private TaskPool(int threads)
  {
    try
    {
      // If creation fails, executor stays null and every later submit fails with NetworkException.
      this.executor = Executors.newFixedThreadPool(threads);
    } catch (Throwable ex) {
      ex.printStackTrace();
    }
  }

  /**
   * threads only matters on the first call. Later calls return the existing pool with its original
   * size.
   */
  public static synchronized TaskPool getInstance(int threads)
  {
    if (instance == null) {
      instance = new TaskPool(threads);
    }
    return instance;
  }

  /**
   * Cancels every tracked task, shuts the pool down and drops the instance, so the next
   * getInstance(int) builds a fresh one. With no instance the exception is only printed.
   */
  public static synchronized void destroy()
  {
    try {
      instance.shutdown();
      instance = null;
    } catch (Throwable ex) {
      ex.printStackTrace();
    }
  }

  private synchronized void add(PoolTask task, Future future)
  {
    try {
      // ConcurrentHashMap rejects null values, which is why submit skips add when the future is
      // null.
      this.futures.put(task, future);
    } catch (Throwable ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Always forgets the task. It is interrupted only when mayInterruptIfRunning is set and a future
   * exists.
   */
  synchronized void remove(PoolTask task, boolean mayInterruptIfRunning)
  {
    try {
      Future future = (Future)this.futures.remove(task);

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
  private void shutdown()
  {
    try {
      // ConcurrentHashMap iterators never throw ConcurrentModificationException, so tasks
      // finishing and calling remove during this loop are allowed.
      for (Map.Entry entry : (Set<Map.Entry>) this.futures.entrySet()) {
        PoolTask task = (PoolTask)entry.getKey();

        // Looked up again rather than taken from entry.getValue(), so an entry that a finishing
        // task removed meanwhile gives null and is skipped.
        Future future = (Future)this.futures.get(task);
        if (future == null)
          continue;
        try {
          future.cancel(true);
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
      this.futures.clear();

      // executor.shutdown() stops new submissions but does not wait for tasks that are still
      // running.
      this.executor.shutdown();
    } catch (Throwable ex) {
      ex.printStackTrace();
    }
  }

  private synchronized boolean contains(PoolTask task)
  {
    boolean contains = false;
    try {
      contains = this.futures.containsKey(task);
    }
    catch (Throwable ex) {
      ex.printStackTrace();
    }

    return contains;
  }

  /**
   * A task already tracked is ignored. Its listener is set before submit so run() sees it. Any failure,
   * including a submit after shutdown, surfaces as NetworkException.
   */
  public void submit(PoolTask task)
    throws NetworkException
  {
    try
    {
      if (!contains(task)) {
        task.listener = this.listener;
        Future future = this.executor.submit(task);
        if (future != null)
          add(task, future);
      }
    }
    catch (Throwable ex) {
      // The cause is dropped. For example, a null executor's NullPointerException and a
      // RejectedExecutionException after shutdown both end up as this same message.
      throw new NetworkException("thread pool has exception");
    }
  }
}
