/*
 * Empty ScreenActivity subclass; the shared screen shows only its title.
 */
package com.fenvarix.cappolabrokawartofhair.lottery;

import com.fenvarix.cappolabrokawartofhair.helpers.ScreenActivity;

public class ScratchOff extends ScreenActivity {
}
