/*
 * Adds nothing to ScreenActivity: header, title and empty shared views.
 */
package com.fenvarix.cappolabrokawartofhair.feedback;

import com.fenvarix.cappolabrokawartofhair.helpers.ScreenActivity;

public class FeedbackMain extends ScreenActivity {
}
