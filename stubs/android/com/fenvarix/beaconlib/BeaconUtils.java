// Stand-in for the maker's beaconlib (not served): manual and geo check-ins sent to the salon server.
package com.fenvarix.beaconlib;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Log;

import com.fenvarix.utilslib.Utils;
import com.fenvarix.utilslib.interfaces.ServiceResponseListener;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public final class BeaconUtils {

    private BeaconUtils() {
    }

    /**
     * Posts the check-in (type, slc_id, client_id) to the salon server and shows its "msg".
     * The two Object arguments (the app passes null) are not used here.
     */
    public static void checkForUnCheckedAppts(final Activity activity, String type, Object a, Object b, String salonId,
                                              String slcId, String clientId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("slc_id", slcId);
        params.put("client_id", clientId);
        String url = System.getProperty("salon.server", "http://127.0.0.1:8080/") + "checkin/" + salonId + "/";
        Utils.makeServiceCall(activity, url, params, new ServiceResponseListener() {
            @Override
            public void onServiceResponse(String response) {
                String msg = "";
                try {
                    msg = new JSONObject(response).optString("msg");
                } catch (Exception e) {
                    Log.e("BeaconUtils", "check-in answer not understood: " + response);
                }
                if (TextUtils.isEmpty(msg))
                    msg = "Check-in failed. Please try again later.";
                Utils.showIosAlert(activity, "Check-in", msg);
            }
        });
    }

    /** Checks in when the last known location is within the salon's radius of any of the locations. */
    public static void performManualCheckIn(Activity activity, String salonId, ArrayList<LatLng> locations, String slcId,
                                            String clientId) {
        Location current = lastKnownLocation(activity);
        if (current == null) {
            Utils.showIosAlert(activity, "", "Unable to get your location.");
            return;
        }
        int radius = 0;
        try {
            radius = new JSONObject(Utils.loadPreferences(activity, "salon_information_modules")).optInt("salon_geo_data", 0);
        } catch (Exception e) {
            Log.d("BeaconUtils", "no saved salon data, radius 0");
        }
        Location salon = new Location("");
        if (locations != null) {
            for (LatLng latLng : locations) {
                salon.setLatitude(latLng.latitude);
                salon.setLongitude(latLng.longitude);
                if (current.distanceTo(salon) <= radius) {
                    checkForUnCheckedAppts(activity, "manual", null, null, salonId, slcId, clientId);
                    return;
                }
            }
        }
        Utils.showIosAlert(activity, "", "We were not able to find you within the range of the Salon");
    }

    private static Location lastKnownLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)
            return null;
        try {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return location != null ? location : locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            Log.e("BeaconUtils", "no location permission: " + e);
            return null;
        }
    }
}
