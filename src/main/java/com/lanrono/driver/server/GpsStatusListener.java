/*
 * GpsStatus.Listener held by PinCheService; on a satellite-status event it reads the current
 * GpsStatus from the service's locationManager and walks the satellite list, while the first-fix,
 * started and stopped events fall through.
 */
package com.lanrono.driver.server;

import android.location.GpsSatellite;
import android.location.GpsStatus;

import java.util.Iterator;

class GpsStatusListener implements GpsStatus.Listener {
        final PinCheService service;

        GpsStatusListener(PinCheService service) {
            this.service = service;
        }
        @Override
        public void onGpsStatusChanged(int event) {
            switch (event) {
                case GpsStatus.GPS_EVENT_FIRST_FIX:

                    break;
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:

                    // service.locationManager must be non-null at this point; passing null asks
                    // the manager to allocate a new GpsStatus instead of filling an existing one.
                    GpsStatus gpsStatus = service.locationManager.getGpsStatus(null); // 取当前状态
                    int maxSatellites = gpsStatus.getMaxSatellites();
                    Iterator<GpsSatellite> iters = gpsStatus.getSatellites()
                            .iterator();
                    int count = 0;
                    // Because the test is count <= maxSatellites, the loop can read one more entry
                    // than the maximum: with a maximum of 3 it reads up to 4 satellites.
                    while (iters.hasNext() && count <= maxSatellites) {
                        GpsSatellite s = iters.next();

                        count++;
                    }

                    break;
                case GpsStatus.GPS_EVENT_STARTED:

                    break;
                case GpsStatus.GPS_EVENT_STOPPED:

                    break;

            }

        }
    }
