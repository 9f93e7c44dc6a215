/*
 * Reads the map key from the app manifest for NaviHttpTask's key header. It never returns null.
 */
package com.autonavi.tbt;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The map key from the manifest's meta-data com.amap.api.v2.apikey, or "" without one.
 */
public class ApiKey
{
  public static String get(Context context)
  {
    try {
      ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      // metaData is null when the manifest declares no meta-data at all, and getString is null
      // when only this entry is absent, so both checks are needed.
      if (app.metaData != null && app.metaData.getString("com.amap.api.v2.apikey") != null) {
        return app.metaData.getString("com.amap.api.v2.apikey");
      }
    } catch (PackageManager.NameNotFoundException ex) {
      ex.printStackTrace();
    }
    return "";
  }
}
