/*
 * Activity that adds nothing to ScreenActivity; everything it shows comes from that base class.
 */
package com.fenvarix.cappolabrokawartofhair;

import com.fenvarix.cappolabrokawartofhair.helpers.ScreenActivity;

public class AboutUs extends ScreenActivity {
}
