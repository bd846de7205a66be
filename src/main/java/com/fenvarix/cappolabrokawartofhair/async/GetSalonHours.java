/*
 * AsyncTask that, on its background thread, walks the shared Globals.salonHours list and writes
 * one log line per entry through Globals.log with the activity as the tag; it returns nothing and
 * has no onPostExecute, so nothing on screen changes.
 */
package com.fenvarix.cappolabrokawartofhair.async;

import android.app.Activity;
import android.os.AsyncTask;

import com.fenvarix.cappolabrokawartofhair.constants.Globals;
import com.fenvarix.cappolabrokawartofhair.pojos.SalonHours;

/** Logs the salon's hours (Globals.salonHours); SpaHome reads the hours itself. */
public class GetSalonHours extends AsyncTask<Void, Void, Void> {
    private final Activity activity;

    public GetSalonHours(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        for (SalonHours hours : Globals.salonHours) {
            // Example: Monday, 9:00 and 17:00 log 'Monday 9:00 - 17:00', with a space where Hours
            // puts a colon.
            Globals.log(activity, hours.getMday() + " " + hours.getStart_time() + " - " + hours.getEnd_time());
        }
        return null;
    }
}
