/*
 * Platform LocationListener owned by PinCheService that forwards every fix to updateLocation,
 * which converts and stores it. Disabling a provider passes null, which makes the service clear
 * its location flag and request AMap updates again. Enabling one passes the provider's last known
 * location, which may itself be null. Status changes take no action.
 */
package com.lanrono.driver.server;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

class ServiceLocationListener implements LocationListener {
        final PinCheService service;

        ServiceLocationListener(PinCheService service) {
            this.service = service;
        }
        @Override
        public void onProviderDisabled(String provider) {
            service.updateLocation(null);

        }

        @Override
        public void onProviderEnabled(String provider) {
            // service.locationManager must be non-null here.
            Location location = service.locationManager.getLastKnownLocation(provider);
            service.updateLocation(location);
        }

        @Override
        public void onLocationChanged(Location location) {
            service.updateLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            switch (status) {
                case LocationProvider.OUT_OF_SERVICE:
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                case LocationProvider.AVAILABLE:
            }

        }
    }
