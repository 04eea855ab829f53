/*
 * Runs as a launcher rather than a check: it follows the first navigation from the splash, builds
 * that screen with the splash's intent and prints its visible texts to standard output. The server
 * is stopped in finally, so a failure during launch still frees its port.
 */
package com.obralia.virash.pioneer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.PioneerServer;

/**
 * The host's part (not a test): starts the stand-in server, launches Splash_screen under
 * Robolectric against it, lets the splash time pass and prints the screen it lands on with its
 * visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        PioneerServer server = ServerTestSupport.startServer();
        try {
            ShadowActivity splash = shadowOf(Robolectric.buildActivity(Splash_screen.class).setup().get());
            ServerTestSupport.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return splash.peekNextStartedActivity() != null;
            });
            Intent next = splash.getNextStartedActivity();
            // The started intent names the screen only by class name, so the class is loaded by
            // reflection and cast to an Activity subclass before Robolectric can build it.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity landed = Robolectric.buildActivity(screen, next).setup().get();
            List<String> texts = new ArrayList<>();
            collectTexts(landed.getWindow().getDecorView(), texts);
            System.out.println("Landed on " + screen.getSimpleName() + ": " + String.join(" | ", texts));
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the view tree depth first, adding the text of each shown, non-empty TextView before
     * visiting a group's children in order; buttons and edit fields extend TextView, so their
     * texts are included too.
     */
    static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
