/*
 * Adds nothing to ScreenActivity: header, title and empty shared views.
 */
package com.fenvarix.cappolabrokawartofhair.loyalty;

import com.fenvarix.cappolabrokawartofhair.helpers.ScreenActivity;

public class LoyaltyRegister extends ScreenActivity {
}
