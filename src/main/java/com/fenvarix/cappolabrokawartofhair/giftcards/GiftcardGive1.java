/*
 * Plain ScreenActivity plus a process-wide static image name, empty until assigned.
 */
package com.fenvarix.cappolabrokawartofhair.giftcards;

import com.fenvarix.cappolabrokawartofhair.helpers.ScreenActivity;

public class GiftcardGive1 extends ScreenActivity {
    public static String selectedImageName = "";
}
