// Stand-in for the AMap navigation location; no navigation sends one.
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
