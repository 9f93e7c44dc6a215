// Stand-in for the AMap POI detail; no detail search is made, so none is ever given.
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
