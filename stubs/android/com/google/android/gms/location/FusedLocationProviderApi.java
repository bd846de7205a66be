// Stand-in for Play services' fused location api: passes on android.location.LocationManager's GPS updates.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {

    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

    FusedLocationProviderApi() {
    }

    /** Throws SecurityException without the location permission, like LocationManager. */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        // Only GPS, at the request's interval alone, feeds this stub; Play services' fused
        // provider mixes sources by priority and throws when the client is unconnected.
        android.location.LocationManager locationManager = locationManager(client);
        android.location.LocationListener androidListener = listeners.get(listener);
        if (androidListener == null)
            androidListener = location -> listener.onLocationChanged(location);
        // Asking again with the same listener replaces the earlier request.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request == null ? 0 : request.getInterval(),
                0f, androidListener, Looper.getMainLooper());
        listeners.put(listener, androidListener);
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener androidListener = listeners.remove(listener);
        if (androidListener != null)
            locationManager(client).removeUpdates(androidListener);
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
