// Stand-in for Google Play services location LocationServices: the fused provider answers from android.location.LocationManager, settings suffice while location is on.
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public final class LocationServices {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API");

    /** Settings suffice while the device's location is on; else the user is asked to turn it on. */
    public static final SettingsApi SettingsApi = (client, request) ->
            new PendingResult<>(new LocationSettingsResult(locationManager(client).isLocationEnabled() ? Status.RESULT_SUCCESS
                    : new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, null, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))));

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        private final Map<LocationListener, android.location.LocationListener> registered = new HashMap<>();

        @Override
        public Location getLastLocation(GoogleApiClient client) {
            // Takes the newest last-known fix by time across every LocationManager provider,
            // rather than a fused estimate; it is null when no provider has one.
            LocationManager manager = locationManager(client);
            Location newest = null;
            for (String provider : manager.getAllProviders()) {
                try {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                        newest = location;
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    // provider not usable
                }
            }
            return newest;
        }

        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
            removeLocationUpdates(client, listener);
            LocationManager manager = locationManager(client);
            android.location.LocationListener forward = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (!client.isConnected()) {
                        // a disconnected client drops its updates
                        removeLocationUpdates(client, listener);
                        return;
                    }
                    listener.onLocationChanged(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            registered.put(listener, forward);
            for (String provider : manager.getAllProviders()) {
                if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    continue;
                }
                try {
                    // The request's interval, fastest interval and priority are ignored: each
                    // provider except the passive one sends every fix (minimum time 0), filtered
                    // only by the smallest displacement.
                    manager.requestLocationUpdates(provider, 0, request.getSmallestDisplacement(), forward, Looper.getMainLooper());
                } catch (SecurityException | IllegalArgumentException e) {
                    // provider not usable
                }
            }
            // The first fix is the device's last known location.
            new Handler(Looper.getMainLooper()).post(() -> {
                Location last = getLastLocation(client);
                if (last != null && registered.get(listener) == forward) {
                    forward.onLocationChanged(last);
                }
            });
            return new PendingResult<>(Status.RESULT_SUCCESS);
        }

        @Override
        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener forward = registered.remove(listener);
            if (forward != null) {
                locationManager(client).removeUpdates(forward);
            }
            return new PendingResult<>(Status.RESULT_SUCCESS);
        }
    };

    private LocationServices() {
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
