/*
 * Empty ScreenActivity subclass; only the shared titled screen is shown.
 */
package com.fenvarix.cappolabrokawartofhair.products;

import com.fenvarix.cappolabrokawartofhair.helpers.ScreenActivity;

public class Categories extends ScreenActivity {
}
