/*
 * Each check is true when the running platform's SDK level is at or above the named release.
 */
package com.fenvarix.cappolabrokawartofhair.imagegallery;

import android.os.Build;

/** Platform version checks for the gallery screens. */
public class Utils {

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
