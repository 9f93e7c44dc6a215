package com.autonavi.tbt;

/**
 * The pool's listener: a task that has run to the end is forgotten.
 */
class ae
  implements af.a
{
  final ad a;

  ae(ad pool)
  {
    this.a = pool;
  }

  @Override
  public void a(af task)
  {
  }

  @Override
  public void b(af task)
  {
    this.a.a(task, false);
  }
}
