package com.autonavi.tbt;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.ByteArrayEntity;

public class b extends a
{
  String j = null;

  public b(com.amap.api.navi.i callback, Context context, String url, int requestType, String action, int sequence, int mode, byte[] body, int length)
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
    this.j = o.a(this.i, info, params);
  }

  @Override
  public void a() {
    Map headers = null;
    headers = new HashMap();
    c request = new c();
    // Type 0 sends headers, url and body through h.sendPost. Any other type sends only the url and
    // t.a value through h.sendGet, with no headers.
    if (this.c == 0) {
      headers.clear();
      headers.put("Content-Type", "application/x-www-form-urlencoded");

      headers.put("Accept-Encoding", "gzip");
      headers.put("Connection", "Keep-Alive");
      headers.put("User-Agent", "AMAP SDK Android NAVI 1.1.1");
      headers.put("X-INFO", this.j);
      headers.put("ia", "1");
      headers.put("ec", "1");
      headers.put("key", l.e(this.i));

      request.a(headers);
      request.a(this.b);

      request.a(new ByteArrayEntity(this.g));

      request.setProxy(t.a(this.i));
      // Send failures are printed, and a() returns normally.
      try {
        this.h.sendPost(request);
      }
      catch (NetworkException ex)
      {
        ex.printStackTrace();
      }
    } else {
      request.a(this.b);
      request.setProxy(t.a(this.i));
      try {
        this.h.sendGet(request);
      }
      catch (NetworkException ex) {
        ex.printStackTrace();
      }
    }
  }
}
