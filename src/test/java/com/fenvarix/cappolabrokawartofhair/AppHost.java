package com.fenvarix.cappolabrokawartofhair;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvarix.cappolabrokawartofhair.constants.Globals;
import com.fenvarix.salonserver.SalonServer;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part, shared by the start and the tests: the salon server stand-in, the server setting,
 * the manifest's providers, and launching the launcher activity past its splash.
 */
public final class AppHost {
    private static SalonServer server;

    private AppHost() {
    }

    /** Starts the stand-in once per JVM sandbox and points the app's server setting (back) at it. */
    public static SalonServer server() {
        if (server == null) {
            server = SalonServer.start();
        }
        System.setProperty("salon.server", server.baseUrl());
        Globals.refreshStaticVariables();
        return server;
    }

    /** Runs body with the server setting at a second stand-in serving the given data, then stops it and points the setting back. */
    public static void serve(JsonObject data, Runnable body) {
        SalonServer variant = SalonServer.start(data);
        System.setProperty("salon.server", variant.baseUrl());
        Globals.refreshStaticVariables();
        try {
            body.run();
        } finally {
            variant.stop();
            server();
        }
    }

    /** Launches the manifest's launcher activity and waits until the home menu is shown. */
    public static SpaHome launch() {
        server();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.fenvarix.cappolabrokawartofhair.com.squareup.picasso");
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SpaHome home = (SpaHome) Robolectric.buildActivity(SpaHome.class, intent).setup().get();
        waitUntil(() -> {
            RecyclerView menu = home.findViewById(R.id.rv_menu);
            return menu != null && menu.getChildCount() > 0;
        });
        return home;
    }

    /** Runs the main looper, letting background threads work, until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Runs the main looper, letting background threads work, for the given time (for answers that should change nothing). */
    public static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() > end);
    }
}
