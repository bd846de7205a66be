// Stand-in for the maker's wacclientlib (not served): the LibGlobals members this app calls.
package com.fenvarix.wacclientlib.constants;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.fenvarix.utilslib.Utils;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;

public final class LibGlobals {

    private LibGlobals() {
    }

    /** The salon's position from the saved salon data (preference "salon_information_modules"); 0,0 when missing. */
    public static LatLng getSalonLatLng(Context context) {
        try {
            JSONObject salon = new JSONObject(Utils.loadPreferences(context, "salon_information_modules"));
            return new LatLng(Double.parseDouble(salon.getString("salon_latitude")),
                    Double.parseDouble(salon.getString("salon_longitude")));
        } catch (Exception e) {
            return new LatLng(0, 0);
        }
    }

    public static boolean isKindleFire() {
        return "Amazon".equals(Build.MANUFACTURER);
    }

    public static void openActionSendIntent(Activity activity, String[] recipients, String chooserTitle, String subject,
                                            String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }
}
