/*
 * Fills the shared screen list with one "title: url" line per review link, in the order of
 * Globals.reviewsmodels.
 */
package com.fenvarix.cappolabrokawartofhair.reviews;

import android.os.Bundle;

import com.fenvarix.cappolabrokawartofhair.constants.Globals;
import com.fenvarix.cappolabrokawartofhair.constants.SocialModel;
import com.fenvarix.cappolabrokawartofhair.helpers.ScreenActivity;

import java.util.ArrayList;
import java.util.List;

/** Lists the salon's review links (Globals.reviewsmodels). */
public class ReviewsList extends ScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> items = new ArrayList<>();
        // An empty list shows no rows; the loop needs reviewsmodels to be non-null.
        for (SocialModel model : Globals.reviewsmodels) {
            // A null title or url is printed as the text null.
            items.add(model.getTitle() + ": " + model.getUrl());
        }
        showItems(items);
    }
}
