/*
 * Joins key=value pairs with "&" into one string, with the SDK fields first only when info is
 * non-null. For example, null info, package p and params {act=a} give "package=p&act=a". Values
 * are not URL-encoded, so spaces in the SDK name go in as they are.
 */
package com.autonavi.tbt;

import android.content.Context;

import java.util.Map;

/**
 * Builds the X-INFO header: the SDK info, the app's package and the request's params.
 */
public class XInfoHeader
{
  public static String build(Context context, SdkInfo info, Map params)
  {
    StringBuilder header = new StringBuilder();
    if (info != null) {
      header.append("product=").append(info.product).append("&version=").append(info.version)
          .append("&sdk=").append(info.sdkName).append("&device=").append(info.device).append("&");
    }
    header.append("package=").append(context.getPackageName());
    // HashMap order is unspecified, so with several params their order in the header can vary.
    // With the single act param that NaviHttpTask passes, the order is fixed.
    for (Object entry : params.entrySet()) {
      Map.Entry param = (Map.Entry) entry;
      header.append("&").append(param.getKey()).append("=").append(param.getValue());
    }
    return header.toString();
  }
}
