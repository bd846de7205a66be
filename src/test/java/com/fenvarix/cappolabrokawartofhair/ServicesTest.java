/*
 * Tests the Menu services screen under Robolectric: opening it from home, title search, the
 * per-row options dialog and the screen each option starts. It also covers picker mode returning a
 * service to Reservation, the empty-menu alert and an answer that arrives after the screen is
 * gone. The helpers do the shared steps. services builds the start intent, open builds the screen
 * and waits for rows, and rv finds the list of the visible pager page. options and choose click a
 * row's more icon and pick a dialog entry. Expected titles and prices come from the server's
 * default data, and one test serves changed data through AppHost.serve.
 */
package com.fenvarix.cappolabrokawartofhair;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.fenvarix.cappolabrokawartofhair.constants.*;
import com.fenvarix.cappolabrokawartofhair.integration.BookLogin;
import com.fenvarix.cappolabrokawartofhair.modules.Menu;
import com.fenvarix.salonserver.SalonServer;
import com.fenvarix.wacclientlib.activities.WebviewLoad;
import com.google.gson.*;
import java.io.*;
import java.net.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void servicesFromHome() {
        SpaHome home = AppHost.launch();
        AppHost.waitUntil(() -> !Globals.menu.isEmpty());
        ((RecyclerView) home.findViewById(R.id.rv_menu)).getChildAt(3).performClick(); // SERVICES
        Intent started = shadowOf(home).getNextStartedActivity();
        // Joins class name and title extra so one assertion checks both the target screen and the
        // "Services" title.
        assertEquals(Menu.class.getName() + "Services", started.getComponent().getClassName() + started.getStringExtra("title"));
        Menu menu = open(started);
        ViewPager pager = menu.findViewById(R.id.services_pager);
        // Two pager pages. The first lists three hair services and the second two nail services.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(asList("Haircut", "Single Process Color", "Blowout"), titles(menu));
        assertEquals("Wash, cut and style. $45", texts(rv(menu), R.id.tv_sub_menu_description).get(0) + " "
                + texts(rv(menu), R.id.tv_sub_menu_price).get(0));
        pager.setCurrentItem(1);
        // After the page switch, rv returns the newly visible page's list, so this waits until
        // that list has rows.
        AppHost.waitUntil(() -> rv(menu).getChildCount() > 0);
        assertEquals(asList("Manicure", "Pedicure"), titles(menu));
    }

    @Test
    public void searchFiltersByTitle() {
        Menu menu = open(services(5876));
        SearchView search = (SearchView) shadowOf(menu).getOptionsMenu().findItem(R.id.search).getActionView();
        // Matching ignores case, so "COLOR" finds "Single Process Color". "wash" occurs only in
        // Haircut's description and finds nothing, which shows that only titles are searched. An
        // empty query brings back all three rows.
        search.setQuery("COLOR", false);
        AppHost.waitUntil(() -> titles(menu).equals(asList("Single Process Color")));
        search.setQuery("wash", false);
        AppHost.waitUntil(() -> titles(menu).isEmpty());
        search.setQuery("", false);
        AppHost.waitUntil(() -> titles(menu).size() == 3);
    }

    @Test
    public void optionsAndRoutes() {
        // Saves three booking types, yet the expected rows below offer only the first two plus
        // Share.
        save("booking_types", "['Request Appointment','Book Online','Last Minute Appointments']");
        Globals.LOGIN_SCREEN_TYPE = 1;
        Menu menu = open(services(5876));
        assertEquals(View.VISIBLE, rv(menu).getChildAt(0).findViewById(R.id.iv_more).getVisibility());
        assertEquals(asList("Request Appointment", "Book Online", "Share"), options(menu, 0));
        // The second row also offers View Attachment, because its service carries an attachment
        // URL.
        assertEquals(asList("Request Appointment", "Book Online", "View Attachment", "Share"), options(menu, 1));
        Intent req = choose(menu, 1, "Request Appointment");
        assertEquals(Reservation.class.getName(), req.getComponent().getClassName());
        assertEquals("Single Process Color/Hair/12", req.getStringExtra("service_name") + "/"
                + req.getStringExtra("requested_service_cat") + "/" + req.getIntExtra("menu_id", 0));
        // Building Reservation from the captured intent checks that the passed service name
        // reaches its screen.
        Reservation reservation = Robolectric.buildActivity(Reservation.class, req).setup().get();
        assertEquals("Service: Single Process Color", text(reservation.findViewById(R.id.reservation_service)));
        // With no appt_url saved, Book Online leads to BookLogin. Once appt_url is saved, the
        // started intent carries that URL.
        assertEquals(BookLogin.class.getName(), choose(menu, 0, "Book Online").getComponent().getClassName());
        save("appt_url", "https://book.example/531");
        assertEquals("https://book.example/531", choose(menu, 0, "Book Online").getStringExtra("url"));
        Intent view = choose(menu, 1, "View Attachment");
        assertEquals(WebviewLoad.class.getName() + " https://salon.example/color-guide",
                view.getComponent().getClassName() + " " + view.getStringExtra("url"));
        Intent share = choose(menu, 0, "Share");
        // Share sends a wrapping intent whose EXTRA_INTENT holds the text. The text lists title,
        // description and price, and ends with the store link for this package.
        String body = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("Title: Haircut\nDescription: Wash, cut and style.\nPrice: $45"));
        assertTrue(body, body.endsWith(Globals.PLAY_STORE_SHARE + menu.getPackageName()));
    }

    @Test
    public void pickerResult() {
        ModuleModel module = new ModuleModel();
        module.setModule_id(5876);
        // Gives Globals.menu one module with id 5876. The Reservation choose button is then
        // expected to start a Menu for picking.
        Globals.menu = new ArrayList<>(asList(module));
        Reservation reservation = Robolectric.buildActivity(Reservation.class).setup().get();
        reservation.findViewById(R.id.reservation_choose).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(reservation).getNextStartedActivityForResult();
        Menu menu = open(pick.intent);
        View row = rv(menu).getChildAt(2);
        // In picker mode the row has no more icon. A tap finishes the screen with RESULT_OK and
        // the row's menu_id 13.
        assertEquals(View.GONE, row.findViewById(R.id.iv_more).getVisibility());
        row.performClick();
        assertTrue(menu.isFinishing() && shadowOf(menu).getResultCode() == Activity.RESULT_OK);
        Intent data = shadowOf(menu).getResultIntent();
        assertEquals(13, data.getIntExtra("menu_id", 0));
        // Delivering that result makes Reservation show the picked service and its category.
        shadowOf(reservation).receiveResult(pick.intent, Activity.RESULT_OK, data);
        assertEquals("Service: Blowout", text(reservation.findViewById(R.id.reservation_service)));
        assertEquals("Category: Hair", text(reservation.findViewById(R.id.reservation_category)));
    }

    @Test
    public void emptyMenuAndFileAttachment() {
        JsonObject data = SalonServer.defaultData();
        // Module 9 gets two menus. Menu 3 is titled Waxing and has no services. Menu 4 has no
        // title and one service holding only a file name. The unquoted keys are accepted because
        // JsonParser.parseString reads leniently.
        data.getAsJsonObject("menus").add("9", JsonParser.parseString("[{menuId:3,menuTitle:Waxing},{menuId:4}]"));
        data.getAsJsonObject("menu_details").add("9/3", new JsonArray());
        data.getAsJsonObject("menu_details").add("9/4", JsonParser.parseString("[{subMenuFile:f.pdf}]"));
        AppHost.serve(data, () -> {
            save("booking_types", "[]");
            Menu menu = Robolectric.buildActivity(Menu.class, services(9)).setup().get();
            AppHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            // The empty first page must raise an alert titled with the menu name.
            assertEquals("Waxing: No services found.", alert.getTitle() + ": " + alert.getMessage());
            ((ViewPager) menu.findViewById(R.id.services_pager)).setCurrentItem(1);
            AppHost.waitUntil(() -> rv(menu).getChildCount() > 0);
            // The attachment option passes the bare file name "f.pdf" through as the URL.
            assertEquals("f.pdf", choose(menu, 0, "View Attachment").getStringExtra("url"));
        });
    }

    @Test
    public void answerAfterLeavingIsDropped() throws Exception {
        AppHost.server();
        // A loopback socket on a free port with backlog 1. Menu details are requested here, so the
        // test controls when the answer comes.
        try (ServerSocket held = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Globals.MENU_DETAILS_DYN = "http://127.0.0.1:" + held.getLocalPort() + "/";
            // accept then throws SocketTimeoutException after 20 ms. waitUntil's lambda turns that
            // into false and polls again instead of blocking.
            held.setSoTimeout(20);
            // A one-slot array lets the lambda hand the accepted socket out.
            Socket[] call = {null};
            ActivityController<Menu> screen = Robolectric.buildActivity(Menu.class, services(5876)).setup();
            AppHost.waitUntil(() -> {
                try {
                    call[0] = held.accept();
                } catch (IOException e) {
                    return false;
                }
                return true;
            });
            // The screen is destroyed while its request is still unanswered.
            screen.pause().stop().destroy();
            try (Socket answer = call[0]) {
                BufferedReader request = new BufferedReader(new InputStreamReader(answer.getInputStream()));
                while (!request.readLine().isEmpty()) ;
                // A minimal 200 answer with an empty JSON list, which is 2 bytes long.
                answer.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\n[]".getBytes());
            }
            // An empty list raised "No services found." in emptyMenuAndFileAttachment. No dialog
            // after this wait shows the late answer was not acted on.
            AppHost.runFor(1000);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    private static void save(String key, String value) {
        // Turns single quotes into double quotes so JSON can be written inline. Every apostrophe
        // is replaced, so values cannot contain one.
        Globals.savePreferences(RuntimeEnvironment.getApplication(), key, value.replace('\'', '"'));
    }

    private static Intent services(int moduleId) {
        return new Intent(RuntimeEnvironment.getApplication(), Menu.class).putExtra("module_id", moduleId);
    }

    private static Menu open(Intent intent) {
        AppHost.server();
        Menu menu = Robolectric.buildActivity(Menu.class, intent).setup().get();
        // rv is null until a visible page has a view, so both checks are needed before rows can be
        // read.
        AppHost.waitUntil(() -> rv(menu) != null && rv(menu).getChildCount() > 0);
        return menu;
    }

    private static RecyclerView rv(Menu menu) {
        // Picks the first fragment with the user-visible hint set and a view. It returns null
        // while none exists.
        for (Fragment f : menu.getSupportFragmentManager().getFragments())
            if (f.getUserVisibleHint() && f.getView() != null) return f.getView().findViewById(R.id.rv_services);
        return null;
    }

    private static List<String> titles(Menu menu) {
        return texts(rv(menu), R.id.tv_sub_menu_title);
    }

    private static List<String> texts(RecyclerView rv, int id) {
        List<String> texts = new ArrayList<>();
        // id 0 means each row is itself a TextView, as in the options dialog list.
        for (int i = 0; i < rv.getChildCount(); i++) texts.add(id == 0 ? text(rv.getChildAt(i)) : text(rv.getChildAt(i).findViewById(id)));
        return texts;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static List<String> options(Menu menu, int row) {
        rv(menu).getChildAt(row).findViewById(R.id.iv_more).performClick();
        // Reads the list from the most recent dialog, which is the one the click just opened.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_items);
        AppHost.waitUntil(() -> list.getChildCount() > 0);
        return texts(list, 0);
    }

    private static Intent choose(Menu menu, int row, String option) {
        // choose opens the dialog again through options. An option that is not listed gives index
        // -1, getChildAt returns null and the click throws.
        int index = options(menu, row).indexOf(option);
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_items)).getChildAt(index).performClick();
        // null if the chosen option started no activity.
        return shadowOf(menu).getNextStartedActivity();
    }
}
