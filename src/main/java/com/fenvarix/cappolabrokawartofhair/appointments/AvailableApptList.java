/*
 * Renders the static availableApt list, which Globals.GetAvailableAppts fills before starting this
 * screen, as one multi-line item per appointment in list order.
 */
package com.fenvarix.cappolabrokawartofhair.appointments;

import android.os.Bundle;
import android.text.TextUtils;

import com.fenvarix.cappolabrokawartofhair.helpers.ScreenActivity;

import java.util.ArrayList;
import java.util.List;

/** Lists the last-minute appointments loaded into availableApt. */
public class AvailableApptList extends ScreenActivity {
    public static List<AvailableApptObj> availableApt = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> items = new ArrayList<>();
        for (AvailableApptObj appt : availableApt) {
            // Example: date 'Fri', time '2pm', service 'Cut', with 'any stylist' and empty notes
            // give 'Fri 2pm\nCut with any stylist'; TextUtils.isEmpty treats null and '' alike, so
            // both leave out the notes line.
            items.add(appt.getDate() + " " + appt.getTime() + "\n" + appt.getService() + " with " + appt.getWith()
                    + (TextUtils.isEmpty(appt.getNotes()) ? "" : "\n" + appt.getNotes()));
        }
        showItems(items);
    }
}
