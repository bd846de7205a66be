/*
 * Starts the dialer with SpaHome.phonenumber filled in; ACTION_DIAL only fills in the number, so
 * the user still places the call.
 */
package com.fenvarix.cappolabrokawartofhair;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Dials the salon's phone number. */
public class Call {

    public void call(Context context) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SpaHome.phonenumber)));
    }
}
