/*
 * Activity with no behavior beyond ScreenActivity, apart from the public static int
 * shouldShowAlert.
 */
package com.fenvarix.cappolabrokawartofhair.appointments;

import com.fenvarix.cappolabrokawartofhair.helpers.ScreenActivity;

public class AppointmentList extends ScreenActivity {
    public static int shouldShowAlert;
}
