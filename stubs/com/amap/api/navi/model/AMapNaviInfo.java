// Stand-in for the AMap navigation progress info; no navigation sends one.
package com.amap.api.navi.model;

public class AMapNaviInfo {
}
