package com.lantalio.connectedcar.core;

import android.preference.PreferenceManager;

import butterknife.internal.DebouncingOnClickListener;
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
        enableClicks();
        super.onCreate();
    }

    /**
     * ButterKnife ignores clicks until the main looper runs the task that its last click posted;
     * Robolectric drops that task when a test ends, so each test starts with clicks enabled.
     */
    private static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
