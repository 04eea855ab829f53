/*
 * Instance wrapper that forwards connection checks to the static ConnectivityReceiver.isConnected.
 */
package com.obralia.virash.pioneer;

public class ConnectivityChecker {
    public boolean isConnected() {
        return ConnectivityReceiver.isConnected();
    }
}
