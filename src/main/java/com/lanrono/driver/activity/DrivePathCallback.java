/*
 * Receives a DrivePath from whatever plans a driving route.
 */
package com.lanrono.driver.activity;

import com.amap.api.services.route.DrivePath;

public interface DrivePathCallback {
    void onPathReady(DrivePath drivePath);
}
