/*
 * Empty ScreenActivity subclass showing only the shared header and title.
 */
package com.fenvarix.cappolabrokawartofhair.modules;

import com.fenvarix.cappolabrokawartofhair.helpers.ScreenActivity;

public class Specials extends ScreenActivity {
}
