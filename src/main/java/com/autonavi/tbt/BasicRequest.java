/*
 * Plain holder for one HTTP request's headers, url, body entity and params. NaviHttpTask fills it
 * and passes it to NetworkManager's send methods, and the overridden getters expose it as a
 * NetworkRequest.
 */
package com.autonavi.tbt;

import java.util.Map;

import org.apache.http.HttpEntity;

public class BasicRequest extends NetworkRequest
{
  /**
   * Stays null when only the url is set, as in NaviHttpTask's GET branch.
   */
  Map headers = null;
  /**
   * Never assigned here, so getParams() returns null unless same-package code sets it.
   */
  Map params = null;
  /**
   * Starts empty, so getUrl() is not null until setUrl receives null.
   */
  String url = "";
  /**
   * Set only through setEntity, which only NaviHttpTask's type-0 branch calls.
   */
  HttpEntity entity = null;

  @Override
  public Map getHeaders()  {
    return this.headers;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setHeaders(Map headers) {
    this.headers = headers;
  }

  public void setEntity(HttpEntity entity) {
    this.entity = entity;
  }

  @Override
  public Map getParams()
  {
    return this.params;
  }

  @Override
  public String getUrl()
  {
    return this.url;
  }

  @Override
  public HttpEntity getEntity()
  {
    return this.entity;
  }
}
