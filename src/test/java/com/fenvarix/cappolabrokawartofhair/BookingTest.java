/*
 * Robolectric tests for booking: the home BOOK NOW chooser, Globals.bookOnline and the last-minute
 * load. They drive the app with HomeMenuTest's static helpers and AppHost and read started
 * activities and alerts from the shadows; restore resets the login global and the server property
 * that the tests change.
 */
package com.fenvarix.cappolabrokawartofhair;

import static com.fenvarix.cappolabrokawartofhair.HomeMenuTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.fenvarix.cappolabrokawartofhair.appointments.AvailableApptList;
import com.fenvarix.cappolabrokawartofhair.appointments.AvailableApptObj;
import com.fenvarix.cappolabrokawartofhair.constants.Globals;
import com.fenvarix.cappolabrokawartofhair.integration.BookLogin;
import com.fenvarix.cappolabrokawartofhair.integration.CustomLogin;
import com.fenvarix.cappolabrokawartofhair.newbookonline.ScrollService;
import com.fenvarix.cappolabrokawartofhair.webview.WebviewLoad;
import com.fenvarix.salonserver.SalonServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    @After
    public void restore() {
        // A static that outlives the test; bookOnlineByLoginStateAndOffline sets it to 2.
        Globals.LOGIN_SCREEN_TYPE = 1;
        // Points salon.server back at the shared SalonServer after loadLastMinute moved it.
        AppHost.server();
    }

    @Test
    public void bookNowReachesRequestBookAndLastMinute() {
        SpaHome home = launch();
        tap(home, "BOOK NOW");
        // With the default salon data the chooser offers three entries in this order.
        assertEquals("[Request Appointment, Book Online, Last Minute Appointments]",
                Arrays.toString(shadowOf(alert()).getItems()));
        shadowOf(alert()).clickOnItem(0);
        started(Reservation.class);
        tap(home, "BOOK NOW");
        shadowOf(alert()).clickOnItem(1);
        started(BookLogin.class);
        tap(home, "BOOK NOW");
        shadowOf(alert()).clickOnItem(2);
        // The last-minute list is fetched in the background, so its screen starts only after the
        // answer.
        AppHost.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ListView rows = open(AvailableApptList.class).findViewById(R.id.screen_list);
        // Rows are multi-line strings; the first ends with an offer line that the second lacks.
        assertEquals("06/12/2025 2:30 PM\nHaircut with Casey R.\n20% off", rows.getAdapter().getItem(0));
        assertEquals("06/13/2025 11:00 AM\nManicure with Jordan P.", rows.getAdapter().getItem(1));

        // Offline, BOOK NOW raises an untitled connection alert.
        offline(home);
        tap(home, "BOOK NOW");
        assertAlert("", "Please check your internet connection.");
    }

    @Test
    public void labelsMatchRequestThenBookThenLastIgnoringCase() {
        SpaHome home = launch();
        // Labels match by keyword ignoring case, request first, then book, then last: "LAST
        // booking" holds both book and last and opens Book Online, while "Gift" matches nothing.
        Globals.savePreferences(home, "booking_types", "[\"Book a Request\",\"LAST booking\",\"LAST minute\",\"Gift\"]");
        Globals.savePreferences(home, "appt_url", "https://book.example/");
        tap(home, "BOOK NOW");
        shadowOf(alert()).clickOnItem(0);
        started(Reservation.class);
        tap(home, "BOOK NOW");
        shadowOf(alert()).clickOnItem(1);
        Intent web = started(WebviewLoad.class);
        assertEquals("Book Online", web.getStringExtra("title"));
        assertEquals("https://book.example/", web.getStringExtra("url"));
        tap(home, "BOOK NOW");
        // An unmatched label starts nothing; item 2 is then clicked on the same chooser without
        // reopening it.
        shadowOf(alert()).clickOnItem(3);
        assertNull(next());
        shadowOf(alert()).clickOnItem(2);
        AppHost.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        started(AvailableApptList.class);
    }

    @Test
    public void bookOnlineByLoginStateAndOffline() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Globals.LOGIN_TYPE = 0;
        Globals.LOGIN_SCREEN_TYPE = 2;
        // With LOGIN_TYPE 0, screen type 2 and no slc_id saved yet, CustomLogin starts and
        // LOGIN_TYPE becomes 3.
        Globals.bookOnline(a);
        started(CustomLogin.class);
        assertEquals(3, Globals.LOGIN_TYPE);
        // With slc_id saved, the next call starts ScrollService.
        Globals.savePreferences(a, "slc_id", "77");
        Globals.bookOnline(a);
        started(ScrollService.class);
        Globals.LOGIN_TYPE = 0;
        // Offline, bookOnline only alerts: nothing starts and LOGIN_TYPE stays 0.
        offline(a);
        Globals.bookOnline(a);
        assertAlert("", "Please check your internet connection.");
        assertNull(next());
        assertEquals(0, Globals.LOGIN_TYPE);
    }

    @Test
    public void lastMinuteEmptyListOrNoAnswerShowAlerts() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        JsonObject data = SalonServer.defaultData();
        // Only this salon's last-minute list becomes an empty array; the other default data stays.
        data.getAsJsonObject("salons").getAsJsonObject(String.valueOf(Globals.SALON_ID))
                .getAsJsonObject("lastmin").add(String.valueOf(Globals.LASTMIN_APPT_ID), new JsonArray());
        SalonServer empty = SalonServer.start(data);
        AvailableApptList.availableApt.add(new AvailableApptObj());
        try {
            loadLastMinute(a, empty.baseUrl(), "No Last Minute Appts Found");
            assertEquals(Globals.SALON_NAME, String.valueOf(shadowOf(alert()).getTitle()));
            // An empty answer alerts under the salon name and starts nothing.
            assertNull(next());
        } finally {
            empty.stop();
        }
        // The server is stopped, so the same URL gets no answer and the alert is titled Error.
        loadLastMinute(a, empty.baseUrl(), "Please try again later");
        assertEquals("Error", String.valueOf(shadowOf(alert()).getTitle()));
        assertNull(next());
    }

    /**
     * Repoints salon.server and refreshes the Globals statics so the task reads the new address,
     * then runs GetAvailableAppts and waits for the latest alert to carry the message.
     */
    private static void loadLastMinute(Activity a, String server, String message) {
        System.setProperty("salon.server", server);
        Globals.refreshStaticVariables();
        new Globals.GetAvailableAppts(a).execute();
        AppHost.waitUntil(() -> message.equals(String.valueOf(shadowOf(alert()).getMessage())));
    }
}
