/*
 * Reads the JVM proxy properties on every call, so a proxy set while the app runs is used by the
 * next request.
 */
package com.autonavi.tbt;

import android.content.Context;

import org.apache.http.HttpHost;

/**
 * The proxy set in the system properties http.proxyHost / http.proxyPort, or null for none.
 */
public class SystemProxy
{
  public static HttpHost get(Context context)
  {
    String host = System.getProperty("http.proxyHost");
    if (host == null || host.length() == 0) {
      return null;
    }
    // A missing port defaults to 80. A non-numeric port throws NumberFormatException to the
    // caller.
    return new HttpHost(host, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
  }
}
