/*
 * Plain ScreenActivity plus one process-wide static flag, false until assigned.
 */
package com.fenvarix.cappolabrokawartofhair.integration;

import com.fenvarix.cappolabrokawartofhair.helpers.ScreenActivity;

public class ConfirmAppts extends ScreenActivity {
    public static boolean isMillorBiz;
}
