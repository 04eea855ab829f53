/*
 * Forwards to ConnectionUtil with the context that PioneerApp stores in its onCreate, so call it
 * only after the application has set that context.
 */
package com.obralia.virash.pioneer;

/**
 * Whether the device has a connected active network, asked through the application context that
 * PioneerApp keeps.
 */
public class ConnectivityReceiver {
    public static boolean isConnected() {
        return ConnectionUtil.isNetworkAvailable(PioneerApp.context);
    }
}
