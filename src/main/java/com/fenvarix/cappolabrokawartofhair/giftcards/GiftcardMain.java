/*
 * Empty ScreenActivity subclass showing only the shared header and title.
 */
package com.fenvarix.cappolabrokawartofhair.giftcards;

import com.fenvarix.cappolabrokawartofhair.helpers.ScreenActivity;

public class GiftcardMain extends ScreenActivity {
}
