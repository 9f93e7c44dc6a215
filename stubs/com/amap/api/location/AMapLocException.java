// Stand-in for the AMap location SDK's error of a fix: fixes come from LocationManager, so none has an error (0).
package com.amap.api.location;

public class AMapLocException extends Exception {
	public int getErrorCode() {
		return 0;
	}
}
