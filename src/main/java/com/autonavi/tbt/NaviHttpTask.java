/*
 * Sends one navigation request from a pool thread. The constructor builds the X-INFO string once
 * from fixed SDK values, the device name and the action. runTask then fills a fresh BasicRequest
 * on each run and hands it to the NetworkManager that NaviTask obtained. Failures are printed and
 * never reach the caller.
 */
package com.autonavi.tbt;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.ByteArrayEntity;

public class NaviHttpTask extends NaviTask
{
  /**
   * Built once in the constructor and reused by every run, but only the type-0 branch sends it.
   */
  String xInfo = null;

  public NaviHttpTask(com.amap.api.navi.i callback, Context context, String url, int requestType, String action, int sequence, int mode, byte[] body, int length)
  {
    super(callback, context, url, requestType, action, sequence, mode, body, length);
    // If building info throws NetworkException, null info is still passed to XInfoHeader.build.
    SdkInfo info = null;
    try {
      info = new SdkInfo.Builder("navi", "V1.1.1", "AMAP SDK Android NAVI 1.1.1").setDevice(DeviceInfo.getDeviceName()).build();
    }
    catch (NetworkException ex) {
      ex.printStackTrace();
    }

    // The only param is act, so X-INFO ends with "&act=" and the action, and a null action appears
    // as "act=null".
    HashMap params = new HashMap();
    params.put("act", action);
    this.xInfo = XInfoHeader.build(this.context, info, params);
  }

  @Override
  public void runTask() {
    // A new map on every run, so headers never carry over between runs of the same task.
    Map headers = new HashMap();
    BasicRequest request = new BasicRequest();
    // Type 0 sends headers, url and body through networkManager.sendPost. Any other type sends only
    // the url and SystemProxy's proxy through networkManager.sendGet, with no headers.
    if (this.requestType == 0) {
      headers.clear();
      headers.put("Content-Type", "application/x-www-form-urlencoded");

      headers.put("Accept-Encoding", "gzip");
      headers.put("Connection", "Keep-Alive");
      headers.put("User-Agent", "AMAP SDK Android NAVI 1.1.1");
      headers.put("X-INFO", this.xInfo);
      headers.put("ia", "1");
      headers.put("ec", "1");
      // Read from the manifest on each run. Without the meta-data entry an empty key is sent.
      headers.put("key", ApiKey.get(this.context));

      request.setHeaders(headers);
      request.setUrl(this.url);

      // ByteArrayEntity wraps the whole body array as the POST entity.
      request.setEntity(new ByteArrayEntity(this.body));

      // SystemProxy returns null when no http.proxyHost system property is set.
      request.setProxy(SystemProxy.get(this.context));
      // Send failures are printed, and runTask() returns normally.
      try {
        this.networkManager.sendPost(request);
      }
      catch (NetworkException ex)
      {
        ex.printStackTrace();
      }
    } else {
      request.setUrl(this.url);
      request.setProxy(SystemProxy.get(this.context));
      try {
        this.networkManager.sendGet(request);
      }
      catch (NetworkException ex) {
        ex.printStackTrace();
      }
    }
  }
}
