/*
 * AsyncTask whose background step does nothing, so all of its work happens in onPostExecute on the
 * main thread, reading the shared Globals.relationsMemberList.
 */
package com.fenvarix.cappolabrokawartofhair.async;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;

import com.fenvarix.cappolabrokawartofhair.constants.Globals;
import com.fenvarix.utilslib.Utils;

/** Shows the group members (Globals.relationsMemberList) one can book for. */
public class Gethelist extends AsyncTask<Void, Void, Void> {
    private final Activity activity;

    /** showProgress is not used: the members are already in memory. */
    public Gethelist(Activity activity, boolean showProgress) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // An empty list gives an alert instead of a dialog with no rows.
        if (Globals.relationsMemberList.isEmpty()) {
            Utils.showIosAlert(activity, "", "No group members found.");
        } else {
            // Tapping any member only closes the dialog; which member was tapped is not used.
            new AlertDialog.Builder(activity)
                    .setTitle("Book for")
                    .setItems(Globals.relationsMemberList.toArray(new String[0]), (dialog, which) -> dialog.dismiss())
                    .show();
        }
    }
}
