/*
 * Empty ScreenActivity subclass; only the shared titled screen is shown.
 */
package com.fenvarix.cappolabrokawartofhair.imagegallery;

import com.fenvarix.cappolabrokawartofhair.helpers.ScreenActivity;

public class ImageAlbum extends ScreenActivity {
}
