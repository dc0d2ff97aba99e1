package com.lantalio.connectedcar.core;

import android.preference.PreferenceManager;

import stubserver.StubServer;

/**
 * The application in tests (Robolectric picks it by its name): starts the replacement of the app's
 * REST server and points the app at it through its own base-URL setting, before the object graph
 * reads that setting.
 */
public class TestConnectedCarApplication extends ConnectedCarApplication {
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate() {
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("pref_url_custom", StubServer.start())
                .commit();
        super.onCreate();
    }
}
