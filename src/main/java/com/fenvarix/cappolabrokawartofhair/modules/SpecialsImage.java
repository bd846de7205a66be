package com.fenvarix.cappolabrokawartofhair.modules;

import android.os.Bundle;

import com.fenvarix.cappolabrokawartofhair.helpers.ScreenActivity;

/** Shows the special's image given in the "image" extra. */
public class SpecialsImage extends ScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showImage(getIntent().getStringExtra("image"));
    }
}
