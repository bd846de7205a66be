/*
 * Verifies what a home-screen launch does with the salon data from the fake server. It checks the
 * SpaHome statics, the Globals lists, the saved preferences and the push-registration post. Some
 * tests serve altered data through AppHost.serve to show that a bad or missing key ends its
 * parsing block while other sections still load. It also calls modulesmethod directly, walks the
 * location-question answers and checks the offline alert. reset clears the statics the tests poll
 * on, because they survive between tests.
 */
package com.fenvarix.cappolabrokawartofhair;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import com.fenvarix.cappolabrokawartofhair.constants.Globals;
import com.fenvarix.cappolabrokawartofhair.constants.ModuleModel;
import com.fenvarix.cappolabrokawartofhair.customviews.CustomDialog;
import com.fenvarix.salonserver.SalonServer;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        AppHost.server();
        // The ids are set to 531 before and after each test; 531 is the salon key in the served
        // data and the salon_id the push post must carry.
        GCMIntentService.setIds(531);
        // Cleared so that launchLoaded's wait ends only when this launch has loaded its data.
        SpaHome.phonenumber = null;
        SpaHome.lat = "0";
        Globals.salon_geo_data = 0;
        Globals.menu.clear();
        Globals.specials.clear();
    }

    @After
    public void restore() {
        GCMIntentService.setIds(531);
    }

    private String pref(String key) {
        return Globals.loadPreferences(app, key);
    }

    private SpaHome launchLoaded() {
        SpaHome home = AppHost.launch();
        AppHost.waitUntil(() -> SpaHome.phonenumber != null);
        return home;
    }

    @Test
    public void launchLoadsSalonDataAndRegistersToken() {
        SalonServer server = AppHost.server();
        // ANDROID_ID is set so the push post's uniqueAddress can be checked, and the token is read
        // beforehand for comparison.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        int before = server.posted("push").size();
        launchLoaded();
        // Waits for both the loyalty text and a new push post, because these can arrive after the
        // phone number that launchLoaded waited for.
        AppHost.waitUntil(() -> !pref("loyalty_program_popup").isEmpty() && server.posted("push").size() > before);

        assertEquals("(212) 555-0142", SpaHome.phonenumber);
        assertEquals("frontdesk@salon.example", SpaHome.emailString);
        assertEquals("40.764220", SpaHome.lat);
        assertEquals("-73.974275", SpaHome.lon);
        assertEquals(200, Globals.salon_geo_data);
        assertEquals(7, Globals.salonHours.size());
        assertEquals("Monday", Globals.salonHours.get(0).getMday());
        assertEquals("Closed", Globals.salonHours.get(6).getStart_time());
        assertEquals(5876, Globals.menu.get(0).getModule_id());
        assertEquals("Holiday Specials", Globals.specials.get(1).getModule_name());
        assertEquals("Facebook", Globals.socialmodels.get(0).getTitle());
        assertEquals("https://reviews.example/yelp", Globals.reviewsmodels.get(1).getUrl());
        assertEquals("Mon-Sat 9:00 AM - 7:00 PM, Sun Closed", pref("hours"));
        assertEquals("https://reviews.example/google", pref("google_url"));
        assertEquals("email", pref("loyalty_login_type"));
        assertTrue(pref("booking_types").contains("Last Minute Appointments"));
        assertEquals("Earn one point for every dollar you spend.", pref("loyalty_program_popup"));

        assertEquals(token, Globals.RegistrationId);
        Map<String, String> post = server.posted("push").get(before);
        assertEquals(token, post.get("token"));
        assertEquals("531", post.get("salon_id"));
        assertEquals("device-42", post.get("uniqueAddress"));
    }

    @Test
    public void missingKeyStopsLaterFieldsWhileSocialReviewsModulesFailAlone() {
        JsonObject data = SalonServer.defaultData();
        JsonObject salon = data.getAsJsonObject("salons").getAsJsonObject("531").getAsJsonObject("salon");
        // A changed phone number lets the wait recognise this launch's data. The same salon gets a
        // non-object social_media, and Reviews, modules and gift_card_url are removed. The
        // asserted defaults below show that later fields in the block were never parsed, while the
        // phone number, read earlier, still arrives.
        salon.addProperty("config_phone", "555-0100");
        salon.addProperty("social_media", "not an object");
        salon.remove("Reviews");
        salon.remove("modules");
        salon.remove("gift_card_url");
        AppHost.serve(data, () -> {
            Robolectric.buildActivity(SpaHome.class).setup();
            AppHost.waitUntil(() -> "555-0100".equals(SpaHome.phonenumber));
            assertEquals("0", pref("beacons"));
            assertEquals("1", pref("referrals_type"));
            assertEquals("", pref("giftcard_url"));
            assertEquals("", pref("booking_types"));
            assertTrue(Globals.salonHours.isEmpty());
        });
    }

    @Test
    public void flagThatIsNoNumberEndsTheBlockButTheHomeLoads() {
        JsonObject data = SalonServer.defaultData();
        // An empty string where a number is expected ends the block: the phone number still loads,
        // but show_reschedule_appt stays empty.
        data.getAsJsonObject("salons").getAsJsonObject("531").getAsJsonObject("salon").addProperty("show_cancel_appt", "");
        AppHost.serve(data, () -> {
            Robolectric.buildActivity(SpaHome.class).setup();
            AppHost.waitUntil(() -> "(212) 555-0142".equals(SpaHome.phonenumber));
            assertEquals("", pref("show_reschedule_appt"));
        });
    }

    @Test
    public void modulesmethodClearsListAndLastIdWins() throws Exception {
        // Only the activity object is built, without running its lifecycle, and ctx is assigned by
        // hand before modulesmethod is called.
        SpaHome home = Robolectric.buildActivity(SpaHome.class).get();
        SpaHome.ctx = home;
        JSONObject modules = new JSONObject("{\"Appointments\":[{\"module_id\":11,\"module_name\":\"A\"},"
                + "{\"module_id\":12,\"module_name\":\"B\"}],\"Last_min_appointments\":[{\"module_id\":21,\"module_name\":\"L\"},"
                + "{\"module_id\":22,\"module_name\":\"M\"}]}");
        List<ModuleModel> list = new ArrayList<>();
        // The list starts with one stale entry. A size of exactly 2 afterwards shows the list is
        // cleared before it is filled.
        list.add(new ModuleModel());
        home.modulesmethod(modules, "Appointments", list);
        assertEquals(2, list.size());
        assertEquals("A", list.get(0).getModule_name());
        // APPT_ID is 12, the last of ids 11 and 12, so later entries overwrite earlier ones; the
        // same holds for 22 below.
        assertEquals(12, Globals.APPT_ID);
        assertEquals("12", pref("apptid"));

        home.modulesmethod(modules, "Last_min_appointments", list);
        assertEquals(2, list.size());
        assertEquals(22, Globals.LASTMIN_APPT_ID);
        assertEquals("22", pref("lma"));

        // A key absent from the JSON leaves the list empty.
        home.modulesmethod(modules, "Gallery", list);
        assertTrue(list.isEmpty());
    }

    @Test
    public void locationQuestionNoThenNotificationsThenYes() throws Exception {
        SpaHome home = launchLoaded();
        GeoFenceTracker tracker = GeoFenceTracker.getInstance(home);
        // Check-in is disabled here. The final reflective read shows that answering yes requests
        // the permission without turning check-in back on.
        tracker.enableCheckIn(false, null, false, false);
        Field checkIn = GeoFenceTracker.class.getDeclaredField("enableCheckIn");
        checkIn.setAccessible(true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog instanceof CustomDialog && dialog.isShowing());
        assertEquals("Allow Sample Salon - Plaza to use your location to check you in when you arrive?",
                shadowOf(dialog).getMessage().toString());

        // No stores locStatus 1 and requests no permission.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", pref("locStatus"));
        assertNull(shadowOf(home).getLastRequestedPermission());

        // A fresh data download with locStatus set asks for notifications instead and does not
        // show the location question again.
        home.new DownloadPhoneNumber(null, null).execute();
        AppHost.waitUntil(() -> shadowOf(home).getLastRequestedPermission() != null);
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog() instanceof CustomDialog);

        // Clearing locStatus makes locationpermission ask again. Yes requests fine location and
        // leaves locStatus empty.
        Globals.savePreferences(app, "locStatus", "");
        home.locationpermission();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        assertEquals("", pref("locStatus"));
        assertFalse(checkIn.getBoolean(tracker));
    }

    @Test
    public void offlineShowsConnectionAlert() {
        // With no active network, launch shows the connection alert and phonenumber stays null, so
        // no salon data was loaded.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppHost.launch();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Check Your Internet Connection.", shadowOf(alert).getMessage().toString());
        assertNull(SpaHome.phonenumber);
    }
}
