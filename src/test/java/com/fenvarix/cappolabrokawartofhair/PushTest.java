/*
 * Tests push handling under Robolectric. Each push is broadcast to the app's package with a C2DM
 * action. The test then requires that the broadcast starts GCMIntentService, runs that service by
 * hand and waits for it to stop itself. After that it checks the posted notification, its tap
 * target, the static Globals values or the server's recorded posts. Every test begins and ends
 * with salon 531 set through setIds.
 */
package com.fenvarix.cappolabrokawartofhair;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.fenvarix.cappolabrokawartofhair.constants.Globals;
import com.fenvarix.salonserver.SalonServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Runs before each test, so every test starts on salon 531. The registration test relies on
     * this when it expects "531" as the posted salon_id.
     */
    @Before
    public void salon531() {
        AppHost.server();
        GCMIntentService.setIds(531);
    }

    /**
     * Sets 531 again after each test, so the switch to 533 made in the salon-switch test is not
     * left in the static Globals for a later test.
     */
    @After
    public void restore() {
        GCMIntentService.setIds(531);
    }

    /**
     * The extras are read as key/value pairs in order: ("message","m","type","t") gives two
     * extras. An odd count throws at extras[i + 1].
     */
    private void deliver(String action, String... extras) {
        Intent intent = new Intent(action);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        app.sendBroadcast(intent.addCategory(app.getPackageName()));
        // Runs the queued main-looper work so the receiver has handled the broadcast before the
        // started service is looked up. If nothing was started, getNextStartedService gives null
        // and the next line fails.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the start request. Here the service is built from the captured
        // intent and given create and onStartCommand with flags 0 and startId 1.
        GCMIntentService service = Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1).get();
        // Waits until the service has called stopSelf, so its work is finished before the caller
        // asserts.
        AppHost.waitUntil(() -> shadowOf(service).isStoppedBySelf());
    }

    private void message(String... extras) {
        deliver("com.google.android.c2dm.intent.RECEIVE", extras);
    }

    /**
     * The notification is expected under id 1. It should carry the app icon, the app name as title
     * and the pushed message as text.
     */
    @Test
    public void messageNotifiesAndTapOpensSpaHome() throws Exception {
        message("message", "20% off today", "values", "v1", "type", "specials");
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals(R.drawable.icon, n.getSmallIcon().getResId());
        assertEquals(app.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("20% off today", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The tap PendingIntent must be immutable. Firing it must open SpaHome with all three push
        // extras passed through unchanged.
        assertTrue(shadowOf(n.contentIntent).isImmutable());
        n.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SpaHome.class.getName(), opened.getComponent().getClassName());
        assertEquals("20% off today", opened.getStringExtra("message"));
        assertEquals("v1", opened.getStringExtra("values"));
        assertEquals("specials", opened.getStringExtra("type"));
    }

    @Test
    public void registrationPostsDeviceIdToPushServer() {
        // Fixes ANDROID_ID so the posted uniqueAddress can be checked as "device-7".
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        deliver("com.google.android.c2dm.intent.REGISTRATION", "registration_id", "reg-123");
        assertEquals("reg-123", Globals.RegistrationId);
        SalonServer server = AppHost.server();
        // The push post is waited for rather than read once. It must carry the registration token,
        // the device id and the salon 531 set in @Before.
        AppHost.waitUntil(() -> server.posted("push").stream().anyMatch(p -> "reg-123".equals(p.get("token"))
                && "device-7".equals(p.get("uniqueAddress")) && "531".equals(p.get("salon_id"))));
    }

    @Test
    public void salonIdSwitchesSalonOnlyWithTypeAndValidId() {
        // A valid salon_id sent together with a type switches to 533. Every derived URL is then
        // SERVER_URL plus a path, the salon id and a trailing slash, for example
        // "lastmin/533/6176/".
        message("message", "m", "type", "t", "salon_id", "533");
        assertEquals(533, Globals.SALON_ID);
        assertEquals(6176, Globals.LASTMIN_APPT_ID);
        assertEquals("40.739239", SpaHome.lat);
        assertEquals(Globals.SERVER_URL + "salon/533/", Globals.ALL_SALON_DATA);
        assertEquals(Globals.SERVER_URL + "push/533/", Globals.PUSH_TOKEN);
        assertEquals(Globals.SERVER_URL + "lastmin/533/6176/", Globals.LASTMIN_APPTS);
        assertEquals(Globals.SERVER_URL + "staff/533/5868/", Globals.STAFF2_URL);

        // Both a negative id and a non-number still produce the notification but leave salon 533
        // in place. cancelAll first, so that id 1 refers to the new notification.
        for (String bad : new String[]{"-1", "abc"}) {
            nm.cancelAll();
            message("message", "m", "type", "t", "salon_id", bad);
            assertNotNull(shadowOf(nm).getNotification(1));
            assertEquals(533, Globals.SALON_ID);
        }

        nm.cancelAll();
        // Without a type the push produces no notification at all, and salon_id 532 is ignored.
        message("message", "m", "salon_id", "532");
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        assertEquals(533, Globals.SALON_ID);
    }
}
