/*
 * Removes a finished task from its TaskPool's map with interrupt off, because the task has already
 * returned.
 */
package com.autonavi.tbt;

/**
 * The pool's listener: a task that has run to the end is forgotten.
 */
class TaskPoolListener
  implements PoolTask.Listener
{
  final TaskPool pool;

  TaskPoolListener(TaskPool pool)
  {
    this.pool = pool;
  }

  @Override
  public void onStart(PoolTask task)
  {
  }

  @Override
  public void onFinish(PoolTask task)
  {
    this.pool.remove(task, false);
  }
}
