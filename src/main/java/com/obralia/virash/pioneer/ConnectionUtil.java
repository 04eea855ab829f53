/*
 * Reports whether the active network is connected, and writes a debug log line when an upload's
 * reply arrives. Both methods are static and keep no state.
 */
package com.obralia.virash.pioneer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Network check for the upload screens and HttpRequester, and the note that an upload's reply
 * has arrived.
 */
public class ConnectionUtil {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When there is no default network, getActiveNetworkInfo gives null, and that counts as
        // not available.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static void onRequestComplete() {
        Log.d("ConnectionUtil", "request complete");
    }
}
