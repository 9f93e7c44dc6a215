// Stand-in for the AMap drive route result: its paths.
package com.amap.api.services.route;

import java.util.List;

public class DriveRouteResult {
	private final List<DrivePath> paths;

	public DriveRouteResult(List<DrivePath> paths) {
		this.paths = paths;
	}

	public List<DrivePath> getPaths() {
		return paths;
	}
}
