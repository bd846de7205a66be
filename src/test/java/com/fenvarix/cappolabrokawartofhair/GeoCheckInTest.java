/*
 * Drives the check-in tracker under Robolectric with simulated GPS fixes, then counts the check-in
 * posts that the fake server records. Before each test, freshTracker clears the tracker singleton
 * and sets the radius. Each test builds an activity with fine location granted, configures one
 * salon point through enableCheckIn, feeds fixes through fix and asserts post counts with waitFor.
 * Every fix keeps the salon's longitude and shifts only the latitude, so the latitude offset alone
 * sets the distance.
 */
package com.fenvarix.cappolabrokawartofhair;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import com.fenvarix.cappolabrokawartofhair.constants.Globals;
import com.fenvarix.cappolabrokawartofhair.customviews.CustomDialog;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GeoCheckInTest {
    /**
     * Salon coordinates that every test shares; fix varies only the latitude around LAT.
     */
    static final double LAT = 40.764220, LON = -73.974275;

    @Before
    public void freshTracker() {
        // the singleton would keep an earlier test's activity
        ReflectionHelpers.setStaticField(GeoFenceTracker.class, "geoFenceTracker", null);
        // Tests treat this as the check-in radius in metres: the boundary test expects no post
        // just outside 200 and one post just inside.
        Globals.salon_geo_data = 200;
    }

    /**
     * Idling first moves the looper past the update interval, so the tracker's request is due when
     * the fix arrives. Idling again lets the listener run before the caller counts posts. Both
     * timestamps are set to now so the location carries current times rather than zero.
     */
    static void fix(Activity a, double lat) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // updates come every 2 s
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(LON);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(a.getSystemService(LocationManager.class)).simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tests read this count before acting and compare later counts against it, so posts recorded
     * earlier do not change the outcome.
     */
    static int checkIns() {
        return AppHost.server().posted("checkin").size();
    }

    /**
     * Because of the extra second after the wait, a late extra post still fails the equality.
     * waitFor(before) therefore asserts that nothing was posted.
     */
    static void waitFor(int n) { // then 1 s more for any late one
        AppHost.waitUntil(() -> checkIns() >= n);
        AppHost.runFor(1000);
        assertEquals(n, checkIns());
    }

    /**
     * Fine location is granted on the application before any tracker is built from this activity.
     */
    static Activity activity() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return a;
    }

    /**
     * getInstance hands back the singleton, so calling tracker again for the same activity
     * reconfigures the existing instance rather than making a new one. The last argument is the
     * manual flag.
     */
    static GeoFenceTracker tracker(Activity a, boolean manual) {
        ArrayList<LatLng> salon = new ArrayList<>();
        salon.add(new LatLng(LAT, LON));
        GeoFenceTracker t = GeoFenceTracker.getInstance(a);
        t.enableCheckIn(true, salon, false, manual);
        return t;
    }

    /**
     * Returns a visible CustomDialog, or null, so that waitUntil can poll until the location
     * question appears.
     */
    static CustomDialog question() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof CustomDialog && d.isShowing()) return (CustomDialog) d;
        return null;
    }

    @Test
    public void yesToLocationChecksInAtTheSalonOnly() {
        SpaHome home = AppHost.launch();
        AppHost.waitUntil(() -> question() != null);
        CustomDialog question = question();
        assertTrue(shadowOf(question).getMessage().toString().contains("use your location"));
        // Granted before yes is tapped, so the tracker that the answer starts already has location
        // access.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        int before = checkIns();
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The first fix is far from the salon and the second is at it. Exactly one post of type
        // geo means only the fix at the salon counted.
        fix(home, LAT + 0.05);
        fix(home, LAT);
        waitFor(before + 1);
        assertEquals("geo", AppHost.server().posted("checkin").get(before).get("type"));
        // BookLogin's OK starts the manual check-in from the last known location, here the salon
        SpaHome.loginForCheckIn(home);
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, null);
        waitFor(before + 2);
        assertEquals("manual", AppHost.server().posted("checkin").get(before + 1).get("type"));
    }

    @Test
    public void radiusDecidesAndChecksInOnceUntilReset() {
        Activity a = activity();
        int before = checkIns();
        GeoFenceTracker t = tracker(a, false).start();
        // Checking before, at about 211 m, proves that the outside fix posted nothing.
        fix(a, LAT + 0.0019); // ~211 m
        waitFor(before);
        fix(a, LAT + 0.0017); // ~189 m
        waitFor(before + 1);
        // Returning to the centre after a check-in adds no post: the tracker checks in only once
        // while it stays enabled.
        fix(a, LAT);
        waitFor(before + 1);
        // Enabling the same singleton again resets that state, so the next fix at the salon posts
        // a second time.
        tracker(a, false);
        fix(a, LAT);
        waitFor(before + 2);
        t.stop();
    }

    @Test
    public void manualCheckInOutOfRangeAlertsOnce() {
        Activity a = activity();
        int before = checkIns();
        tracker(a, true).start();
        // Both fixes are well out of range. The loop below counts out-of-range alerts and expects
        // exactly one, and waitFor(before) shows that manual mode posted nothing.
        fix(a, LAT + 0.05);
        fix(a, LAT + 0.06);
        int alerts = 0;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if ("We were not able to find you within the range of the Salon"
                    .equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) alerts++;
        assertEquals(1, alerts);
        waitFor(before);
    }

    @Test
    public void withoutPlayServicesStartAndStopAlertOnly() {
        // A non-zero status makes Play services look unavailable: building the tracker shows an
        // alert with that title, and start and stop must not throw. The finally block restores 0
        // for later tests.
        ReflectionHelpers.setStaticField(GooglePlayServicesUtil.class, "status", 1);
        try {
            GeoFenceTracker t = tracker(activity(), false);
            assertEquals("Google Play services", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            t.start();
            t.stop();
        } finally {
            ReflectionHelpers.setStaticField(GooglePlayServicesUtil.class, "status", 0);
        }
    }

    @Test
    public void gpsOffAsksToEnableGps() {
        Activity a = activity();
        // GPS is disabled before the tracker is built. With the dialog enabled, start shows the
        // prompt, and after the looper runs its positive button opens the location source
        // settings.
        shadowOf(a.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        GeoFenceTracker t = tracker(a, false);
        t.showGpsNotEnabledDialog(true);
        t.start();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please enable GPS", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
    }
}
