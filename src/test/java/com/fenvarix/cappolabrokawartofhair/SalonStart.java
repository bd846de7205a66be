/*
 * Launches the home screen and waits until the static SpaHome.phonenumber is non-null. It then
 * prints the visible home menu titles, the phone number and the module names of four Globals
 * lists. Finally it draws the window into a PNG. Nothing is asserted, so it fails only on an
 * exception or a timeout.
 */
package com.fenvarix.cappolabrokawartofhair;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvarix.cappolabrokawartofhair.constants.Globals;
import com.fenvarix.cappolabrokawartofhair.constants.ModuleModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The start: runs the app on its host here (Robolectric) against the salon server stand-in, prints what
 * the home screen shows and writes target/home.png. Run: mvn -q test -Dtest=SalonStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SalonStart {

    @Test
    public void start() throws Exception {
        SpaHome home = AppHost.launch();
        AppHost.waitUntil(() -> SpaHome.phonenumber != null);

        RecyclerView menu = home.findViewById(R.id.rv_menu);
        System.out.println("Home menu:");
        // getChildCount counts only the rows the RecyclerView has laid out, so rows below the
        // visible area are not printed.
        for (int i = 0; i < menu.getChildCount(); i++) {
            System.out.println("  " + ((TextView) menu.getChildAt(i).findViewById(R.id.menu_title)).getText());
        }
        System.out.println("Salon phone: " + SpaHome.phonenumber);
        printModules("Services", Globals.menu);
        printModules("Gallery", Globals.gallery);
        printModules("Specials", Globals.specials);
        printModules("Staff", Globals.staff2);

        // NATIVE graphics mode lets the decor view really render into the bitmap. The bitmap takes
        // the view's laid-out size, and a zero width or height would make createBitmap throw.
        View screen = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and opening it throws if no target folder
        // exists there.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/home.png");
    }

    /**
     * Joins the names with ", ", so ["Haircut","Blowout"] prints "Haircut, Blowout". An empty list
     * prints nothing after the colon.
     */
    private static void printModules(String type, List<ModuleModel> modules) {
        StringBuilder names = new StringBuilder();
        for (ModuleModel module : modules) {
            names.append(names.length() > 0 ? ", " : "").append(module.getModule_name());
        }
        System.out.println(type + " modules: " + names);
    }
}
