/*
 * Adds nothing to ScreenActivity: header, title and empty shared views.
 */
package com.fenvarix.cappolabrokawartofhair.refer;

import com.fenvarix.cappolabrokawartofhair.helpers.ScreenActivity;

public class ReferMain extends ScreenActivity {
}
