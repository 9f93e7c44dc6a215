package com.autonavi.tbt;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.ByteArrayEntity;

public class b_2 extends a_2
{
  String j = null;

  public b_2(com.amap.api.navi.i callback, Context context, String url, int requestType, String action, int sequence, int mode, byte[] body, int length)
  {
    super(callback, context, url, requestType, action, sequence, mode, body, length);
    // If building info throws k, null info is still passed to o.a.
    u_2 info = null;
    try {
      info = new u$a("navi", "V1.1.1", "AMAP SDK Android NAVI 1.1.1").a(f.a()).a();
    }
    catch (k ex) {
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
    // Type 0 sends headers, url and body through h.a. Any other type sends only the url and t.a
    // value through h.b, with no headers.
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

      request.a(t.a(this.i));
      // Send failures are printed, and a() returns normally.
      try {
        this.h.a(request);
      }
      catch (k ex)
      {
        ex.printStackTrace();
      }
    } else {
      request.a(this.b);
      request.a(t.a(this.i));
      try {
        this.h.b(request);
      }
      catch (k ex) {
        ex.printStackTrace();
      }
    }
  }
}
