package com.autonavi.tbt;

import android.content.Context;

import java.util.Map;

/**
 * Builds the X-INFO header: the SDK info, the app's package and the request's params.
 */
public class o
{
  public static String a(Context context, u info, Map params)
  {
    StringBuilder header = new StringBuilder();
    if (info != null) {
      header.append("product=").append(info.a).append("&version=").append(info.b)
          .append("&sdk=").append(info.c).append("&device=").append(info.d).append("&");
    }
    header.append("package=").append(context.getPackageName());
    for (Object entry : params.entrySet()) {
      Map.Entry param = (Map.Entry) entry;
      header.append("&").append(param.getKey()).append("=").append(param.getValue());
    }
    return header.toString();
  }
}
