package com.autonavi.tbt;

import android.os.Build;

/**
 * The device the SDK runs on.
 */
public class f
{
  public static String a()
  {
    return Build.MANUFACTURER + " " + Build.MODEL;
  }
}
