/*
 * Singleton that requests high-accuracy fused location updates every 2 seconds through
 * GoogleApiClient and, while check-in is enabled, compares each fix with a list of salon
 * coordinates. The first fix within Globals.salon_geo_data meters calls
 * BeaconUtils.checkForUnCheckedAppts once, unless a required beacon check-in has already fired.
 * Callers obtain the instance with getInstance, configure it with enableCheckIn and the two show
 * setters, then call start and later stop. Updates begin either in onConnected after connect or
 * directly in start when the client is already connected. The static geoCheckInTriggered flag is
 * shared with other code through isGeoCheckInTriggered and is reset by each enableCheckIn call.
 */
package com.fenvarix.cappolabrokawartofhair;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.fenvarix.beaconlib.BeaconTracker;
import com.fenvarix.beaconlib.BeaconUtils;
import com.fenvarix.cappolabrokawartofhair.constants.Globals;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.utilslib.interfaces.CustomDialogButtonClicksListener;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Tracks the device location and triggers a check-in when it is near a salon location.
 */

public class GeoFenceTracker implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private static final String TAG = "SKP";
    /**
     * Static, so it outlives the activity; set to true once per enableCheckIn call when a geo
     * check-in fires.
     */
    private static boolean geoCheckInTriggered;

    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    String mLastUpdateTime;
    /**
     * Both intervals are in milliseconds.
     */
    private static final long INTERVAL = 2000;
    private static final long FASTEST_INTERVAL = 2000;
    private boolean enableCheckIn;
    private static GeoFenceTracker geoFenceTracker;
    /**
     * Static and replaced on each getInstance call, so dialogs and alerts use the most recent
     * activity.
     */
    private static Activity mActivity;
    private ArrayList<LatLng> salonLocations;
    /**
     * When true, a geo check-in is suppressed if BeaconTracker reports that a beacon check-in
     * already fired.
     */
    private boolean checkBeaconCheckInTriggeredStatus;
    private boolean isFromManualCheckIn;
    /**
     * Limits the out-of-range alert to once per getInstance call.
     */
    private boolean showedNotNearToSalonDialog;
    private ProgressDialog progressDialog;
    private boolean showProgressDialogUntilGettingLocation;
    private boolean showGpsNotEnabledDialog;

    public void showGpsNotEnabledDialog(boolean show) {
        showGpsNotEnabledDialog = show;
    }

    public void showProgressDialogUntilGettingLocation(boolean showProgressDialogUntilGettingLocation) {
        this.showProgressDialogUntilGettingLocation = showProgressDialogUntilGettingLocation;
    }

    /**
     * Only the first call builds the tracker; later calls swap the activity but keep the
     * GoogleApiClient built with the first one.
     */
    public static GeoFenceTracker getInstance(Activity activity) {
        if (geoFenceTracker == null) {
            geoFenceTracker = new GeoFenceTracker(activity);
        } else {
            mActivity = activity;
        }
        // Reset on every call so a new manual check-in can show the out-of-range alert again.
        geoFenceTracker.showedNotNearToSalonDialog = false;
        return geoFenceTracker;
    }

    private GeoFenceTracker(Activity activity) {
        mActivity = activity;
        initializeGeoFence();
    }

    private void initializeGeoFence() {
        Log.d(TAG, "onCreate ...............................");
        // Returning here leaves mGoogleApiClient null, which start and stop check before using it.
        if (!isGooglePlayServicesAvailable()) {
            Utils.log(mActivity, "Google Play Services not available.");
            return;
        }
        createLocationRequest();

        mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    public static boolean isGeoCheckInTriggered() {
        return geoCheckInTriggered;
    }


    /**
     * @param enableCheckIn       - sets status of check in , if true executes geo fencing
     * @param salonLocations      - sets salon locations to list<latlng>
     * @param isFromManualCheckIn - sets from what place this api is called.
     */
    public void enableCheckIn(boolean enableCheckIn, ArrayList<LatLng> salonLocations, boolean beaconCheckInTriggeredStatus,
                              boolean isFromManualCheckIn) {
        // Clearing the flag lets a new check-in fire; salonLocations must be non-null whenever
        // check-in is enabled, because every fix iterates it.
        geoCheckInTriggered = false;
        this.enableCheckIn = enableCheckIn;
        this.salonLocations = salonLocations;
        this.checkBeaconCheckInTriggeredStatus = beaconCheckInTriggeredStatus;
        this.isFromManualCheckIn = isFromManualCheckIn;
    }

    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    public GeoFenceTracker start() {
        Log.d(TAG, "onStart fired ..............");
        // Without Play services no client was built, so there is nothing to start.
        if (mGoogleApiClient == null)
            return this;
        // connect is asynchronous; when it completes, onConnected starts the location updates.
        mGoogleApiClient.connect();
        Utils.log(GeoFenceTracker.this, "onResume() :: Utils.isGpsEnabled(this) : " + Utils.isGpsEnabled(mActivity));
        if (Utils.isGpsEnabled(mActivity)) {
            // The progress dialog is shown only when GPS is on. It is closed by the first location
            // update or by stop(); one that is still showing from an earlier start() is kept.
            if (showProgressDialogUntilGettingLocation && (progressDialog == null || !progressDialog.isShowing()))
                progressDialog = Utils.showProgressDialog(mActivity);
            // On a client that is already connected, connect does nothing and onConnected does not
            // fire again, so updates are requested here instead.
            if (mGoogleApiClient.isConnected()) {
                startLocationUpdates();
                Log.d(TAG, "Location update resumed .....................");
            }
        }
        else if (showGpsNotEnabledDialog)
            Utils.generateIosDialog(mActivity, "GPS not enabled", "Please enable GPS", "Enable GPs", null, new CustomDialogButtonClicksListener() {
                @Override
                public void positiveButtonClick() {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // NEW_TASK lets the settings screen start from the stored activity reference.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                }

                @Override
                public void negativeButtonClick() {

                }


            }, -1).show();
        return this;
    }

    public void stop() {
        if (mGoogleApiClient == null)
            return;
        // A failure while dismissing is only printed so stop still removes updates and
        // disconnects.
        if (progressDialog != null)
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        // Updates are removed before disconnecting; stopLocationUpdates skips the removal when the
        // client is not connected.
        stopLocationUpdates();

        Log.d(TAG, "onStop fired ..............");
        mGoogleApiClient.disconnect();
        Log.d(TAG, "isConnected ...............: " + mGoogleApiClient.isConnected());
    }

    private boolean isGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity);
        if (status != ConnectionResult.SUCCESS) {
            // Shows the Play services resolution dialog with request code 0 and reports the
            // services as unavailable.
            GooglePlayServicesUtil.getErrorDialog(status, mActivity, 0).show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(TAG, "onConnected - isConnected ...............: " + mGoogleApiClient.isConnected());
        startLocationUpdates();
    }

    protected void startLocationUpdates() {
        try {
            // Exceptions, such as a SecurityException when location permission is missing, are
            // printed and no updates arrive.
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "Location update started ..............: ");
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.d(TAG, "Connection failed: " + result.toString());
    }

    @Override
    public void onLocationChanged(Location location) {
        Utils.log(this, "progressDialog : " + progressDialog);
        // Dismissed on every fix, so the dialog closes on the first one; later calls act on an
        // already dismissed dialog.
        if (progressDialog != null)
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        Log.d(TAG, "Firing onLocationChanged..............................................");
        mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
        updateUI(location);
    }

    private void updateUI(Location location) {
        // With check-in disabled, fixes are received but ignored.
        if (enableCheckIn) {
            Utils.log(this, "location.toString() : " + location.toString());
            if (isNearByAnySalonLocations(location)) {
                Log.d("VRV", "near   byyyyyyyyyyyy");
                if (!geoCheckInTriggered) {
                    // Proceeds unless the beacon check is required and a beacon check-in has
                    // already fired.
                    if (!checkBeaconCheckInTriggeredStatus || (checkBeaconCheckInTriggeredStatus && !BeaconTracker.isBeaconCheckInTriggered())) {
                        // The source argument is "manual" or "geo" depending on how check-in was
                        // enabled.
                        BeaconUtils.checkForUnCheckedAppts(mActivity, isFromManualCheckIn ? "manual" : "geo", null, null
                                , "451"
                                , "MILL000451"
                                , "CLIENT451"
                        );
                        // Set after the call so later fixes skip the check-in until enableCheckIn
                        // resets it.
                        geoCheckInTriggered = true;
                    }
                }
            } else {
                Utils.log(this, mActivity.getString(R.string.not_in_radius_message));
                // Out-of-range feedback is shown only for manual check-ins and only once per
                // getInstance call.
                if (isFromManualCheckIn && !showedNotNearToSalonDialog) {
                    Utils.showIosAlert(mActivity, "", "We were not able to find you within the range of the Salon");
                    showedNotNearToSalonDialog = true;
                }
            }
        }
    }

    /**
     * Uses distanceTo in meters and returns on the first salon within range; e.g. with
     * salon_geo_data at 150, a distance of 120.5 returns true and one of 151 moves on to the next
     * salon. An empty list returns false.
     */
    private boolean isNearByAnySalonLocations(Location currentLocation) {
        // A single Location is reused for every salon by overwriting its latitude and longitude.
        Location salonLoc = new Location("");
        for (LatLng latLng : salonLocations) {
            salonLoc.setLatitude(latLng.latitude);
            salonLoc.setLongitude(latLng.longitude);
            Utils.log(null, "salonLoc : " + salonLoc);
            Utils.log(null, "currentLocation.distanceTo(salonLoc) : " + currentLocation.distanceTo(salonLoc));
            Globals.log(null," Globals.salon_geo_data ::"+Globals.salon_geo_data);
            if (currentLocation.distanceTo(salonLoc) <= Globals.salon_geo_data)
                return true;
        }
        return false;
    }

    protected void stopLocationUpdates() {
        // Removal is only attempted on a connected client; otherwise only the log line runs.
        if (mGoogleApiClient.isConnected())
            LocationServices.FusedLocationApi.removeLocationUpdates(
                    mGoogleApiClient, this);
        Log.d(TAG, "Location update stopped .......................");
    }
}
