/*
 * Activity that shows SpaHome's static phone number and email as two lines of text through
 * ScreenActivity.showText, after the base onCreate has run.
 */
package com.fenvarix.cappolabrokawartofhair;

import android.os.Bundle;

import com.fenvarix.cappolabrokawartofhair.helpers.ScreenActivity;

/** Shows the salon's phone number and email. */
public class ContactUs extends ScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showText("Phone: " + SpaHome.phonenumber + "\nEmail: " + SpaHome.emailString);
    }
}
