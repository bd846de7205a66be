/*
 * Activity that adds nothing to ScreenActivity; everything it shows comes from that base class.
 */
package com.fenvarix.cappolabrokawartofhair.bookonline;

import com.fenvarix.cappolabrokawartofhair.helpers.ScreenActivity;

public class BookConfirm extends ScreenActivity {
}
