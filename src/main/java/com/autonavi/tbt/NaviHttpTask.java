package com.autonavi.tbt;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.ByteArrayEntity;

public class NaviHttpTask extends NaviTask
{
  String xInfo = null;

  public NaviHttpTask(com.amap.api.navi.i callback, Context context, String url, int requestType, String action, int sequence, int mode, byte[] body, int length)
  {
    super(callback, context, url, requestType, action, sequence, mode, body, length);
    // If building info throws NetworkException, null info is still passed to o.a.
    u info = null;
    try {
      info = new u.a("navi", "V1.1.1", "AMAP SDK Android NAVI 1.1.1").a(f.a()).a();
    }
    catch (NetworkException ex) {
      ex.printStackTrace();
    }

    HashMap params = new HashMap();
    params.put("act", action);
    this.xInfo = o.a(this.context, info, params);
  }

  @Override
  public void runTask() {
    Map headers = null;
    headers = new HashMap();
    c request = new c();
    // Type 0 sends headers, url and body through networkManager.sendPost. Any other type sends only
    // the url and t.a value through networkManager.sendGet, with no headers.
    if (this.requestType == 0) {
      headers.clear();
      headers.put("Content-Type", "application/x-www-form-urlencoded");

      headers.put("Accept-Encoding", "gzip");
      headers.put("Connection", "Keep-Alive");
      headers.put("User-Agent", "AMAP SDK Android NAVI 1.1.1");
      headers.put("X-INFO", this.xInfo);
      headers.put("ia", "1");
      headers.put("ec", "1");
      headers.put("key", l.e(this.context));

      request.a(headers);
      request.a(this.url);

      request.a(new ByteArrayEntity(this.body));

      request.setProxy(t.a(this.context));
      // Send failures are printed, and runTask() returns normally.
      try {
        this.networkManager.sendPost(request);
      }
      catch (NetworkException ex)
      {
        ex.printStackTrace();
      }
    } else {
      request.a(this.url);
      request.setProxy(t.a(this.context));
      try {
        this.networkManager.sendGet(request);
      }
      catch (NetworkException ex) {
        ex.printStackTrace();
      }
    }
  }
}
