/*
 * Holds the state that its listener classes share: the owner's callback, the navigation engine,
 * the last path and fix, the map's location listener and the route overlay. The constructor starts
 * location updates at once with the given interval. The location source makes a second, separate
 * request only when the map activates it.
 */
package com.lanrono.driver.connect;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.LocationSource;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;

import java.util.ArrayList;

public class NaviLocationManager
{
    public Context           context;
    public LocationCallback  callback;

    /**
     * Filled by the constructor; locationProxy is a separate field that NaviLocationSource fills
     * on first activation.
     */
    LocationManagerProxy     locationManager;

    public AMapNavi          naviEngine;
    public AMapNaviListener  naviListener         = new NaviListener(this);
    private LocationSource   locationSource       = new NaviLocationSource(
                                                          this);
    public AMapLocationListener amapLocationListener = new NaviLocationListener(
                                                             this);

    public AMapNaviPath      naviPath;
    public AMapLocation      lastLocation;
	public LocationSource.OnLocationChangedListener locationChangedListener;
	public LocationManagerProxy locationProxy;
    public NaviLatLng        startPoint           = new NaviLatLng(39.989614,
                                                          116.481763);
    public NaviLatLng        endPoint             = new NaviLatLng(39.983456,
                                                          116.315495);
    public ArrayList<NaviLatLng> passPoints       = new ArrayList<NaviLatLng>();

    public RouteOverLay      routeOverlay;
    public ArrayList<NaviLatLng> wayPoints        = new ArrayList<NaviLatLng>();

    /**
     * Overwritten in the constructor: -1 stays -1, otherwise seconds times 1000, so 15 seconds
     * gives 15000.
     */
    public int intervalMillis = 15;

    public NaviLocationManager(Context ctx, LocationCallback callback,
            int seconds)
    {
        this.context = ctx;
        this.callback = callback;
        if (seconds == -1)
        	intervalMillis = -1;
        else
        	intervalMillis = seconds * 1000;
        // GPS is switched on before updates are requested, and the request is made right away, so
        // fixes can arrive before the owner sets up anything else.
        locationManager = LocationManagerProxy.getInstance(this.context);
        locationManager.setGpsEnable(true);
        // Requests "lbs" updates every intervalMillis with a minimum distance of 15, delivered to
        // amapLocationListener.
        locationManager.requestLocationData("lbs",
        		intervalMillis, 15, amapLocationListener);
    }

   
}
