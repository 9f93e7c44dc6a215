// Stand-in for the AMap navigation engine: no routing, so there is never a calculated path.
package com.amap.api.navi;

import com.amap.api.navi.model.AMapNaviPath;

public class AMapNavi {
	public AMapNaviPath getNaviPath() {
		return null;
	}
}
