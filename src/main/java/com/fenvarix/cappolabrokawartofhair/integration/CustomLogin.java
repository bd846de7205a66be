/*
 * Empty ScreenActivity subclass: shared header and title, nothing else filled.
 */
package com.fenvarix.cappolabrokawartofhair.integration;

import com.fenvarix.cappolabrokawartofhair.helpers.ScreenActivity;

public class CustomLogin extends ScreenActivity {
}
