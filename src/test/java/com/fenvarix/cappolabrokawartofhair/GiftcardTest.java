/*
 * Covers the gift-card preview image and the card payment web screen. preview builds
 * GiftcardPreview from its static fields. whichImage 0 loads the chosen card image through Picasso
 * from the fake server, and 1 shows the static bitmap. pay loads the url extra, reports a page
 * start for a result address and expects the screen to finish. Success gives RESULT_OK with the
 * transaction id, and error or cancel give RESULT_CANCELED.
 */
package com.fenvarix.cappolabrokawartofhair;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;

import com.fenvarix.cappolabrokawartofhair.giftcards.GiftcardGive1;
import com.fenvarix.cappolabrokawartofhair.giftcards.GiftcardPreview;
import com.fenvarix.cappolabrokawartofhair.giftcards.amexpayment;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class GiftcardTest {

    static ImageView preview() {
        return Robolectric.buildActivity(GiftcardPreview.class).setup().get().findViewById(R.id.gc_image);
    }

    @Test
    public void previewShowsTheChosenCardImageElseTheBitmap() {
        AppHost.server();
        // Robolectric does not install content providers on its own, so Picasso's provider is
        // registered by hand under the app's authority.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.fenvarix.cappolabrokawartofhair.com.squareup.picasso");
        GiftcardGive1.selectedImageName = "birthday.png";
        GiftcardPreview.whichImage = 0;
        ImageView image = preview();
        AppHost.waitUntil(() -> image.getDrawable() != null);
        Bitmap loaded = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The test expects the served image to be coloured from its path: the alpha is forced to
        // 0xFF and the low 24 bits come from the path's hashCode. A different path would therefore
        // give another colour.
        assertEquals(0xFF000000 | ("/images/giftcards/birthday.png".hashCode() & 0xFFFFFF), loaded.getPixel(1, 1));
        GiftcardPreview.whichImage = 1;
        GiftcardPreview.bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // assertSame requires the screen to display this exact bitmap object.
        assertSame(GiftcardPreview.bmp, ((BitmapDrawable) preview().getDrawable()).getBitmap());
    }

    static Activity pay(String page) {
        String url = "https://pay.example/amex?order=7";
        Activity a = Robolectric.buildActivity(amexpayment.class, new Intent().putExtra("url", url)).setup().get();
        WebView web = a.findViewById(R.id.webView1);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        // Only onPageStarted is called, so the result and finish must happen as the page starts,
        // without waiting for a load to complete.
        shadow.getWebViewClient().onPageStarted(web, page, null);
        assertTrue(a.isFinishing());
        return a;
    }

    @Test
    public void amexSuccessReturnsTransactionId() {
        Activity a = pay("amex://success?transid=TX42");
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("TX42", shadowOf(a).getResultIntent().getStringExtra("transid"));
    }

    @Test
    public void amexErrorAndCancelReturnCanceled() {
        // pay already asserts finishing for each address; here both must yield CANCELED.
        for (String page : new String[]{"amex://error?code=5", "amex://cancel"}) {
            assertEquals(Activity.RESULT_CANCELED, shadowOf(pay(page)).getResultCode());
        }
    }
}
