/*
 * Exercises the home screen's menu rows and footer buttons against the fake salon server. launch
 * marks the location question as already declined, waits until salon data and the loyalty text
 * have loaded, then drains recorded activity starts. tap finds a row by its title and clicks it,
 * started checks which screen the next start targets, and open builds that screen from the
 * recorded intent. The tests vary the saved slc_id and giftcard_url, the two login and integration
 * globals, and connectivity. restore resets those globals after each test.
 */
package com.fenvarix.cappolabrokawartofhair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvarix.cappolabrokawartofhair.appointments.AppointmentList;
import com.fenvarix.cappolabrokawartofhair.constants.Globals;
import com.fenvarix.cappolabrokawartofhair.constants.ModuleModel;
import com.fenvarix.cappolabrokawartofhair.events.EventsList;
import com.fenvarix.cappolabrokawartofhair.gallery.Gallery;
import com.fenvarix.cappolabrokawartofhair.giftcards.GiftcardMain;
import com.fenvarix.cappolabrokawartofhair.integration.BookLogin;
import com.fenvarix.cappolabrokawartofhair.integration.ConfirmAppts;
import com.fenvarix.cappolabrokawartofhair.integration.CustomLogin;
import com.fenvarix.cappolabrokawartofhair.lottery.ScratchOff;
import com.fenvarix.cappolabrokawartofhair.loyalty.LoyaltyRegister;
import com.fenvarix.cappolabrokawartofhair.modules.Menu;
import com.fenvarix.cappolabrokawartofhair.modules.Specials;
import com.fenvarix.cappolabrokawartofhair.refer.ReferMain2;
import com.fenvarix.cappolabrokawartofhair.reviews.ReviewsList;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
    /**
     * Both globals are changed by tests; resetting them to 1 keeps later tests on the values
     * launch expects.
     */
    @After
    public void restore() {
        Globals.IS_INTEGRATION_ENABLED = 1;
        Globals.LOGIN_SCREEN_TYPE = 1;
    }

    @Test
    public void loyaltyShowsSavedPopupElseOpensLoyaltyRegister() {
        SpaHome home = launch();
        tap(home, "LOYALTY");
        // While a loyalty popup text is saved, tapping shows that text and starts no screen.
        assertAlert("Loyalty", "Earn one point for every dollar you spend.");
        assertNull(next());
        // Saving an empty popup text makes the same row open LoyaltyRegister instead.
        Globals.savePreferences(home, "loyalty_program_popup", "");
        tap(home, "LOYALTY");
        started(LoyaltyRegister.class);
    }

    @Test
    public void moduleRowsOpenTheirScreens() {
        SpaHome home = launch();
        tap(home, "SPECIALS");
        // Specials has two modules, so a picker lists them. Item 1 selects the second, whose
        // title, module id and salon id travel as extras.
        assertEquals("[Monthly Specials, Holiday Specials]", Arrays.toString(shadowOf(alert()).getItems()));
        shadowOf(alert()).clickOnItem(1);
        Intent i = started(Specials.class);
        assertEquals("Holiday Specials", i.getStringExtra("title"));
        assertEquals(5880, i.getIntExtra("module_id", 0));
        assertEquals(531, i.getIntExtra("salon_id", 0));
        tap(home, "GALLERY");
        shadowOf(alert()).clickOnItem(1);
        assertEquals("Weddings", started(Gallery.class).getStringExtra("galName"));
        // SERVICES and STAFF open their screens directly, with no picker.
        tap(home, "SERVICES");
        i = started(Menu.class);
        assertEquals("Services", i.getStringExtra("title"));
        assertEquals(5876, i.getIntExtra("module_id", 0));
        tap(home, "STAFF");
        i = started(Staff2List.class);
        assertEquals("Staff", i.getStringExtra("title"));
        assertEquals(5875, i.getIntExtra("module_id", 0));
    }

    @Test
    public void dyServiceWithoutModulesAlertsAndEventsOpenEventsList() {
        launch();
        // With no modules, dyService only alerts. With one, it opens EventsList with that id. With
        // two, it shows a picker, and item 1 gives id 2, since modules(n) numbers its entries 1 to
        // n.
        SpaHome.dyService("Events", new ArrayList<>());
        assertAlert("Events", "Not found");
        SpaHome.dyService("Events", modules(1));
        assertEquals(1, started(EventsList.class).getIntExtra("module_id", 0));
        SpaHome.dyService("Events", modules(2));
        shadowOf(alert()).clickOnItem(1);
        assertEquals(2, started(EventsList.class).getIntExtra("module_id", 0));
    }

    @Test
    public void staffListsTheModulesStaffAndOpensAMember() {
        SpaHome home = launch();
        tap(home, "STAFF");
        Staff2List list = open(Staff2List.class);
        ListView rows = list.findViewById(R.id.screen_list);
        // The adapter is filled asynchronously, so the test waits until both staff rows are
        // present.
        AppHost.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        assertEquals("Jordan P.", rows.getAdapter().getItem(1));
        shadowOf(rows).performItemClick(1);
        Staff2 member = open(Staff2.class);
        assertEquals("Jordan P.", ((TextView) member.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) member.findViewById(R.id.screen_text)).getText().toString().startsWith("Jordan P.\nNail Technician"));

        // Serving an empty staff array for module 5875 makes the list show the No Staff found
        // alert instead of rows.
        JsonObject data = SalonServer.defaultData();
        data.getAsJsonObject("salons").getAsJsonObject("531").getAsJsonObject("staff").add("5875", new JsonArray());
        AppHost.serve(data, () -> {
            Robolectric.buildActivity(Staff2List.class, new Intent().putExtra("module_id", 5875)).setup();
            AppHost.waitUntil(() -> alert() != null && "No Staff found.".equals(String.valueOf(shadowOf(alert()).getMessage())));
            assertAlert("Staff", "No Staff found.");
        });
    }

    @Test
    public void rowsAndFooterOpenTheirScreens() {
        SpaHome home = launch();
        tap(home, "ABOUT US");
        started(AboutUs.class);
        tap(home, "REVIEWS");
        ListView list = open(ReviewsList.class).findViewById(R.id.screen_list);
        // Review rows read as the title, a colon and the url.
        assertEquals("Google: https://reviews.example/google", list.getAdapter().getItem(0));
        assertEquals("Yelp: https://reviews.example/yelp", list.getAdapter().getItem(1));
        tap(home, "SCRATCH OFF");
        started(ScratchOff.class);
        tap(home, "GIFT CARDS");
        started(GiftcardMain.class);
        tap(home, "REFER A FRIEND");
        started(BookLogin.class);
        // Without a saved login, REFER A FRIEND opens BookLogin with LOGIN_TYPE 2, and my account
        // below sets it to 1.
        assertEquals(2, Globals.LOGIN_TYPE);

        home.findViewById(R.id.callus).performClick();
        TextView text = open(ContactUs.class).findViewById(R.id.screen_text);
        assertEquals("Phone: (212) 555-0142\nEmail: frontdesk@salon.example", text.getText().toString());
        home.findViewById(R.id.myaccount).performClick();
        started(BookLogin.class);
        assertEquals(1, Globals.LOGIN_TYPE);
        home.findViewById(R.id.share).performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(Globals.PLAY_STORE_SHARE + home.getPackageName()));
    }

    @Test
    public void loginStateIntegrationAndGiftCardUrlChooseTheScreen() {
        SpaHome home = launch();
        // A saved slc_id counts as logged in: refer opens ReferMain2 and my account opens
        // ConfirmAppts.
        Globals.savePreferences(home, "slc_id", "77");
        tap(home, "REFER A FRIEND");
        started(ReferMain2.class);
        home.findViewById(R.id.myaccount).performClick();
        started(ConfirmAppts.class);
        // A blank slc_id with LOGIN_SCREEN_TYPE 2 sends both buttons to CustomLogin. Once
        // integration is off, my account opens AppointmentList instead.
        Globals.savePreferences(home, "slc_id", " ");
        Globals.LOGIN_SCREEN_TYPE = 2;
        tap(home, "REFER A FRIEND");
        started(CustomLogin.class);
        home.findViewById(R.id.myaccount).performClick();
        started(CustomLogin.class);
        Globals.IS_INTEGRATION_ENABLED = 0;
        home.findViewById(R.id.myaccount).performClick();
        started(AppointmentList.class);
        // A saved gift card url sends GIFT CARDS to WebviewLoad, with that url and the title as
        // extras.
        Globals.savePreferences(home, "giftcard_url", "https://gift.example/");
        tap(home, "GIFT CARDS");
        Intent i = started(WebviewLoad.class);
        assertEquals("Gift Cards", i.getStringExtra("title"));
        assertEquals("https://gift.example/", i.getStringExtra("url"));
    }

    @Test
    public void offlineScreensShowTheInternetAlert() {
        SpaHome home = launch();
        offline(home);
        AlertDialog before = alert();
        tap(home, "STAFF");
        // A new alert must appear, because an older alert from launch would otherwise satisfy
        // assertAlert. Its title is empty and no screen starts.
        assertNotSame(before, alert());
        assertAlert("", "Please check your internet connection.");
        assertNull(next());
    }

    static SpaHome launch() {
        // locStatus 1 matches what declining the location question stores, so no location question
        // covers the menu.
        Globals.savePreferences(RuntimeEnvironment.getApplication(), "locStatus", "1");
        SpaHome.phonenumber = null;
        Globals.LOGIN_SCREEN_TYPE = 1;
        SpaHome home = AppHost.launch();
        // The wait ends only when both the phone number and the loyalty popup text have arrived.
        // The test cleared the phone number first, so the wait reflects this launch's load.
        AppHost.waitUntil(() -> SpaHome.phonenumber != null
                && !Globals.loadPreferences(home, "loyalty_program_popup").isEmpty());
        while (next() != null) ;
        return home;
    }

    static void offline(Context c) {
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void tap(SpaHome home, String title) {
        RecyclerView rows = home.findViewById(R.id.rv_menu);
        // Only laid-out children are searched, so the row must be on screen. If no title matches,
        // the method throws an AssertionError naming the title.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView t = rows.getChildAt(i).findViewById(R.id.menu_title);
            if (t.getText().toString().equals(title)) {
                rows.getChildAt(i).performClick();
                // Idling runs the work the click posts to the main looper before the caller checks
                // starts or alerts.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(title);
    }

    private static List<ModuleModel> modules(int n) {
        List<ModuleModel> list = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            ModuleModel m = new ModuleModel();
            m.setModule_id(i);
            m.setModule_name("M" + i);
            list.add(m);
        }
        return list;
    }

    /**
     * Reading from the application's shadow sees starts made by any activity.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent started(Class<?> screen) {
        Intent i = next();
        // A missing start compares null with the expected name, so the test fails with a message
        // rather than a null pointer.
        assertEquals(screen.getName(), i == null ? null : i.getComponent().getClassName());
        return i;
    }

    static <T extends Activity> T open(Class<T> screen) {
        // The screen is built with the recorded intent so that its extras reach it.
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    static AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void assertAlert(String title, String message) {
        assertEquals(title, String.valueOf(shadowOf(alert()).getTitle()));
        assertEquals(message, String.valueOf(shadowOf(alert()).getMessage()));
    }
}
