/*
 * Shows the member held in the static staff2Obj, which Staff2List sets just before starting this
 * screen; when it is null only the base screen appears.
 */
package com.fenvarix.cappolabrokawartofhair;

import android.os.Bundle;

import com.fenvarix.cappolabrokawartofhair.helpers.ScreenActivity;

/** Shows one staff member (staff2Obj): name, designation, description and image. */
public class Staff2 extends ScreenActivity {
    /**
     * Static, so the selection outlives this activity and stays until the next tap in Staff2List
     * replaces it.
     */
    public static Staff2Obj staff2Obj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (staff2Obj != null) {
            showText(staff2Obj.getName() + "\n" + staff2Obj.getDesignation() + "\n\n" + staff2Obj.getDescription());
            showImage(staff2Obj.getImage());
        }
    }
}
