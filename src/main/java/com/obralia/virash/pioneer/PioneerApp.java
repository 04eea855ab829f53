/*
 * The application's onCreate runs before any activity, so the static context and Realm are ready
 * for every screen and for the static network check.
 */
package com.obralia.virash.pioneer;

import android.app.Application;
import android.content.Context;

import io.realm.Realm;

/**
 * Keeps the application context for ConnectivityReceiver's static check and opens Realm once.
 */
public class PioneerApp extends Application {
    static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Realm.init(this);
    }
}
