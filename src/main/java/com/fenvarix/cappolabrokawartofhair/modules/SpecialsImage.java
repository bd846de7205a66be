package com.fenvarix.cappolabrokawartofhair.modules;

import android.os.Bundle;

import com.fenvarix.cappolabrokawartofhair.constants.Globals;
import com.fenvarix.cappolabrokawartofhair.helpers.ScreenActivity;

/** Shows the special's image given in the "image" extra, which the header's share attaches. */
public class SpecialsImage extends ScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Globals.Special_Image = getIntent().getStringExtra("image");
        showImage(Globals.Special_Image);
    }
}
