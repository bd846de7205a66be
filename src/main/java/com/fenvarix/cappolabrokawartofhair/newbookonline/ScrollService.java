/*
 * Adds nothing to ScreenActivity beyond its shared titled screen layout.
 */
package com.fenvarix.cappolabrokawartofhair.newbookonline;

import com.fenvarix.cappolabrokawartofhair.helpers.ScreenActivity;

public class ScrollService extends ScreenActivity {
}
