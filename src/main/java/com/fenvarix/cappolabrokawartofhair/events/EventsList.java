/*
 * Empty ScreenActivity subclass: the shared titled screen with nothing filled in.
 */
package com.fenvarix.cappolabrokawartofhair.events;

import com.fenvarix.cappolabrokawartofhair.helpers.ScreenActivity;

public class EventsList extends ScreenActivity {
}
