package com.autonavi.tbt;

import java.util.Map;

import org.apache.http.HttpEntity;

public class c extends z
{
  Map a = null;
  /**
   * Never assigned here, so b() returns null unless same-package code sets it.
   */
  Map b = null;
  /**
   * Starts empty, so c() is not null until a(String) receives null.
   */
  String c = "";
  HttpEntity d = null;

  @Override
  public Map a()  {
    return this.a;
  }

  public void a(String path) {
    this.c = path;
  }

  public void a(Map headers) {
    this.a = headers;
  }

  public void a(HttpEntity entity) {
    this.d = entity;
  }

  @Override
  public Map b()
  {
    return this.b;
  }

  @Override
  public String c()
  {
    return this.c;
  }

  @Override
  public HttpEntity d()
  {
    return this.d;
  }
}
