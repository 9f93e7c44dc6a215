// Stand-in for an AMap navigation path; no routing makes one.
package com.amap.api.navi.model;

public class AMapNaviPath {
}
