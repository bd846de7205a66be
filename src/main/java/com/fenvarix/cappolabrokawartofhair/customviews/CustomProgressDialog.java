/*
 * A ProgressDialog that adds nothing; its constructor only hands the context to ProgressDialog.
 */
package com.fenvarix.cappolabrokawartofhair.customviews;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's loading dialog.
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
    }
}
