// Stand-in for the AMap navigation engine's network callback that com.autonavi.tbt stores (it calls nothing on it).
package com.amap.api.navi;

public interface i {
}
