/*
 * Lets a NaviLocationManager's owner receive each location fix and each newly calculated
 * navigation path.
 */
package com.lanrono.driver.connect;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.model.AMapNaviPath;

public interface LocationCallback
{
    void onLocationUpdated(AMapLocation amapLocation);

    void onPathUpdated(AMapNaviPath pathResult);
}
