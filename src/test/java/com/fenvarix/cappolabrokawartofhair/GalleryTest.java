/*
 * Robolectric tests for the gallery screens: choosing a gallery from the home menu, the grid and
 * its description pager, the empty and offline alerts, numbered URL galleries and the URL pager.
 * Each test builds the next activity itself from the intent the previous screen started, and waits
 * on the main looper for server answers and image loads.
 */
package com.fenvarix.cappolabrokawartofhair;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.*;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.fenvarix.cappolabrokawartofhair.constants.Globals;
import com.fenvarix.cappolabrokawartofhair.gallery.Gallery;
import com.fenvarix.cappolabrokawartofhair.gallery.GalleryDescription;
import com.fenvarix.cappolabrokawartofhair.gallery.GalleryUrlActivity;
import com.fenvarix.salonserver.SalonServer;
import com.google.gson.*;
import com.squareup.picasso.PicassoProvider;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The Robolectric application, fresh for each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void galleryFromHome() {
        SpaHome home = AppHost.launch();
        // The gallery list loads after launch in the background; the chooser is opened only once
        // both galleries are in.
        AppHost.waitUntil(() -> Globals.gallery.size() == 2);
        ((RecyclerView) home.findViewById(R.id.rv_menu)).getChildAt(6).performClick(); // GALLERY
        ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Chooser rows are the two gallery names.
        assertEquals(asList("Color", "Weddings"), asList(chooser.getItems()));
        chooser.clickOnItem(1);
        // Robolectric does not launch started activities, so Gallery is built from the intent the
        // chooser started.
        Gallery gallery = Robolectric.buildActivity(Gallery.class, shadowOf(home).getNextStartedActivity()).setup().get();
        GridView grid = gallery.findViewById(R.id.profileGrid);
        AppHost.waitUntil(() -> grid.getAdapter().getCount() == 2);
        // Cell titles come from each cell's staffName view.
        assertEquals(asList("Classic Updo", "Soft Waves"), cells(grid));
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent tap = shadowOf(gallery).getNextStartedActivity();
        ViewPager vp = Robolectric.buildActivity(GalleryDescription.class, tap).setup().get().findViewById(R.id.pager);
        // The tapped position 1 is passed on, so the pager opens at the second item.
        assertEquals(1, vp.getCurrentItem());
        // instantiateItem returns the fragment already added for the current page, whose view
        // holds the title, description and image.
        View page = ((Fragment) ((FragmentStatePagerAdapter) vp.getAdapter()).instantiateItem(vp, 1)).getView();
        assertEquals("Soft Waves", text(page, R.id.galTitle));
        assertEquals("Loose romantic waves.", text(page, R.id.galDesc));
        ImageView image = page.findViewById(R.id.imageView);
        // the stand-in's PNG, fitted to 300 px
        AppHost.waitUntil(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 300);
    }

    @Test
    public void emptyOrOfflineGoesBack() {
        JsonObject data = SalonServer.defaultData();
        // Module 77 gets an empty gallery on a second server, which must raise No Gallery found.
        data.getAsJsonObject("salons").getAsJsonObject("531").getAsJsonObject("gallery").add("77", new JsonArray());
        AppHost.serve(data, () -> alertAndBack(77, "No Gallery found."));
        // With no active network, module 5381 yields the connection alert instead.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        alertAndBack(5381, "Please check your internet connection.");
    }

    @Test
    public void galleryUrlsAreNumbered() {
        // Picasso.get needs its provider registered, since the grid loads the URLs through
        // Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.fenvarix.cappolabrokawartofhair.com.squareup.picasso");
        Intent intent = new Intent(app, Gallery.class).putExtra("fromgal", false)
                .putExtra("module_id", 0).putExtra("galleryUrls", new String[]{"http://x/a.png", "", ""});
        Gallery gallery = Robolectric.buildActivity(Gallery.class, intent).setup().get();
        // Cells are numbered from 1 by position, even for empty URLs.
        assertEquals(asList("1", "2", "3"), cells(gallery.findViewById(R.id.profileGrid)));
    }

    @Test
    public void urlGalleryPagesWithTitles() {
        // The pager is fed from these static lists, so they are set before the activity is built.
        GalleryUrlActivity.items = asList("", "");
        GalleryUrlActivity.itemNames = asList("Before", "After");
        GalleryUrlActivity.itemdesc = asList("Day one", "Day thirty");
        GalleryUrlActivity urls = Robolectric.buildActivity(GalleryUrlActivity.class).setup().get();
        View screen = urls.getWindow().getDecorView();
        assertEquals("Before/Day one", text(screen, R.id.galtitle) + "/" + text(screen, R.id.galdesc));
        ((ViewPager) urls.findViewById(R.id.viewer)).setCurrentItem(1);
        assertEquals("After/Day thirty", text(screen, R.id.galtitle) + "/" + text(screen, R.id.galdesc));
        urls.findViewById(R.id.ga_info).performClick();
        assertEquals(ContactUs.class.getName(), shadowOf(urls).getNextStartedActivity().getComponent().getClassName());
        urls.findViewById(R.id.ga_back).performClick();
        assertTrue(urls.isFinishing());
    }

    /**
     * Builds Gallery for the module, waits for the alert with the expected message, confirms it
     * and expects Gallery to finish.
     */
    private void alertAndBack(int moduleId, String message) {
        Gallery gallery = Robolectric.buildActivity(Gallery.class, new Intent(app, Gallery.class).putExtra("module_id", moduleId)).setup().get();
        AppHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.waitUntil(gallery::isFinishing);
    }

    private static List<String> cells(GridView grid) {
        List<String> titles = new ArrayList<>();
        // getView with a null convertView inflates a fresh cell for each position, so no view is
        // reused.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            titles.add(text(grid.getAdapter().getView(i, null, grid), R.id.staffName));
        return titles;
    }

    /**
     * The view at id must be a TextView under parent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
