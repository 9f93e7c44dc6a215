/*
 * Builds the device label that NaviHttpTask puts into SdkInfo, e.g. a manufacturer and model
 * joined by one space.
 */
package com.autonavi.tbt;

import android.os.Build;

/**
 * The device the SDK runs on.
 */
public class DeviceInfo
{
  public static String getDeviceName()
  {
    return Build.MANUFACTURER + " " + Build.MODEL;
  }
}
