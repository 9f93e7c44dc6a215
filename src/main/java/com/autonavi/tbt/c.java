package com.autonavi.tbt;

import java.util.Map;

import org.apache.http.HttpEntity;

public class c extends NetworkRequest
{
  Map a = null;
  /**
   * Never assigned here, so getParams() returns null unless same-package code sets it.
   */
  Map b = null;
  /**
   * Starts empty, so getUrl() is not null until a(String) receives null.
   */
  String c = "";
  HttpEntity d = null;

  @Override
  public Map getHeaders()  {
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
  public Map getParams()
  {
    return this.b;
  }

  @Override
  public String getUrl()
  {
    return this.c;
  }

  @Override
  public HttpEntity getEntity()
  {
    return this.d;
  }
}
