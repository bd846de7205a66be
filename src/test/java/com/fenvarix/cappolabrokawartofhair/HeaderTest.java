/*
 * Checks header and footer buttons shared by several screens. It covers directions intents built
 * from SpaHome.lat and lon, the info and back buttons, and sharing. shared clicks the share image,
 * waits for the chooser and unwraps its text/plain send intent. The tests then check the text and
 * whether a file-provider image stream is attached. Swapping Build.MANUFACTURER to Amazon selects
 * the web maps link and the Amazon share link.
 */
package com.fenvarix.cappolabrokawartofhair;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.fenvarix.cappolabrokawartofhair.constants.Globals;
import com.fenvarix.cappolabrokawartofhair.modules.SpecialsImage;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HeaderTest {
    static final String PKG = "com.fenvarix.cappolabrokawartofhair";

    @Before
    public void setUp() {
        // Fixed coordinates and specials text make the expected URIs and share text predictable.
        Robolectric.setupContentProvider(PicassoProvider.class, PKG + ".com.squareup.picasso");
        SpaHome.lat = "40.76";
        SpaHome.lon = "-73.97";
        Globals.Specials_Title = "Spring";
        Globals.Specials_Desc = "20% off";
    }

    static Activity open(Class<? extends Activity> screen, String image) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("image", image)).setup().get();
    }

    static Intent shared(Activity a) {
        a.findViewById(R.id.shareimage).performClick();
        // The wait is needed because the chooser need not start within the click itself.
        AppHost.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        return send;
    }

    static String directions() {
        Activity a = open(DirectionsHome.class, null);
        a.findViewById(R.id.footer_directions).performClick();
        return shadowOf(a).getNextStartedActivity().getDataString();
    }

    @Test
    public void headerButtonsOnTheirScreens() {
        // The navigation query is the lat and lon from setUp, joined by a comma.
        assertEquals("google.navigation:q=40.76,-73.97", directions());
        Activity hours = open(Hours.class, null);
        hours.findViewById(R.id.abt_info).performClick();
        assertEquals(ContactUs.class.getName(), shadowOf(hours).getNextStartedActivity().getComponent().getClassName());
        hours.findViewById(R.id.abt_back).performClick();
        assertTrue(hours.isFinishing());
        Activity contactUs = open(ContactUs.class, null);
        contactUs.findViewById(R.id.abt_info).performClick();
        // On ContactUs itself the info button starts nothing.
        assertNull(shadowOf(contactUs).getNextStartedActivity());
    }

    @Test
    public void sharesTheStaffOrSpecialImageThroughTheFileProvider() {
        String base = AppHost.server().baseUrl();
        Staff2.staff2Obj = new Staff2Obj();
        Staff2.staff2Obj.setName("Ana");
        Staff2.staff2Obj.setUrl("https://salon.example/ana");
        Staff2.staff2Obj.setImage(base + "images/staff/a.png");
        Intent send = shared(open(Staff2.class, null));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("page of Ana at Sample Salon - Plaza\n\nhttps://salon.example/ana"));
        // The served staff image must come back as image.png under shared_images in the app's file
        // provider.
        assertEquals("content://" + PKG + ".fileprovider/shared_images/image.png",
                String.valueOf(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM)));
        send = shared(open(SpecialsImage.class, base + "images/specials/s.png"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("special!\n\nSpring\n20% off"));
        assertEquals("content", send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getScheme());
    }

    @Test
    public void withoutImageSharesTextAloneWithPlayStoreLink() {
        // A blank image string counts as no image: no stream is attached, and the text ends with
        // the Play Store link plus the package name.
        Intent send = shared(open(SpecialsImage.class, " "));
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(Globals.PLAY_STORE_SHARE + PKG));
    }

    @Test
    public void kindleGetsMapsAndAmazonLinks() {
        String maker = Build.MANUFACTURER;
        // The finally block restores the real manufacturer, because Build fields are static and
        // would leak into later tests.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Amazon");
        try {
            assertEquals("http://maps.google.com/?q=40.76,-73.97", directions());
            Intent send = shared(open(SpecialsImage.class, null));
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(Globals.AMAZON_SHARE + PKG));
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        }
    }
}
