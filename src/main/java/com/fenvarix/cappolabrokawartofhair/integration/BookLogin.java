/*
 * Adds nothing to ScreenActivity; shows the shared titled screen only.
 */
package com.fenvarix.cappolabrokawartofhair.integration;

import com.fenvarix.cappolabrokawartofhair.helpers.ScreenActivity;

public class BookLogin extends ScreenActivity {
}
