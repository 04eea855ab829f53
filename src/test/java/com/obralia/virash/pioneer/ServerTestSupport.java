/*
 * Shared setup for the Robolectric screen tests. startServer must run before any screen is built,
 * logIn gives the device and the server the same app id, and waitFor is how tests let replies
 * posted from background threads run on the main thread.
 */
package com.obralia.virash.pioneer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import server.PioneerServer;

/**
 * Starts the stand-in server on a free port with the data file's start data, points the app at it,
 * and runs the main looper until what a test waits for has happened.
 */
final class ServerTestSupport {
    static PioneerServer startServer() throws IOException, ReflectiveOperationException {
        // FileProvider keeps the roots it read in a static cache, and each test has its own
        // external storage folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        try (InputStream data = new FileInputStream("stubs/server/data.json")) {
            // Port 0 lets the system pick a free port, and the resulting base URL is published in
            // the pioneer.server property before any screen starts.
            PioneerServer server = PioneerServer.start(0, data);
            System.setProperty("pioneer.server", server.baseUrl());
            return server;
        }
    }

    /** Agent 9000000001 logged in on this device: the "LOGIN" keys, and its app id on the server. */
    static void logIn(PioneerServer server) {
        RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN", Context.MODE_PRIVATE).edit()
                .putString("LoginKey", "YES").putString("mobile_number", "9000000001")
                .putString("appNumber", "9000000001").putString("uniqueAppID", "id-1").commit();
        // The app id stored on the device and the one the server keeps for the agent get the same
        // value, so requests carrying it match.
        synchronized (server) {
            server.agents.get("9000000001").put("uniqueApplicationID", "id-1");
        }
    }

    /**
     * Checks the condition first, so one that already holds returns at once; otherwise it idles
     * the main looper and sleeps 20 ms between checks, failing with an AssertionError after 15
     * seconds.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
