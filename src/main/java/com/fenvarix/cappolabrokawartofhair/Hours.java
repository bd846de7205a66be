/*
 * Turns each entry of the shared Globals.salonHours list into one line of text, in the list's
 * order, and hands the lines to ScreenActivity.showItems; an empty list passes an empty list on.
 */
package com.fenvarix.cappolabrokawartofhair;

import android.os.Bundle;

import com.fenvarix.cappolabrokawartofhair.constants.Globals;
import com.fenvarix.cappolabrokawartofhair.helpers.ScreenActivity;
import com.fenvarix.cappolabrokawartofhair.pojos.SalonHours;

import java.util.ArrayList;
import java.util.List;

/** Lists the salon's opening hours (Globals.salonHours), Monday first. */
public class Hours extends ScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> items = new ArrayList<>();
        for (SalonHours hours : Globals.salonHours) {
            // Example: an entry with mday Monday, start 9:00 and end 17:00 gives the line 'Monday:
            // 9:00 - 17:00'.
            items.add(hours.getMday() + ": " + hours.getStart_time() + " - " + hours.getEnd_time());
        }
        showItems(items);
    }
}
