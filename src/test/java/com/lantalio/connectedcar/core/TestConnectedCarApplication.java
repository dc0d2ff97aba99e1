package com.lantalio.connectedcar.core;

import android.preference.PreferenceManager;

import androidx.core.content.FileProvider;

import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.util.ReflectionHelpers;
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
        resetLibraryState();
        super.onCreate();
    }

    /**
     * Robolectric keeps the libraries' classes, and their static state, from one test to the next:
     * ButterKnife ignores clicks until the main looper runs the task its last click posted (dropped
     * when a test ends), and FileProvider keeps the paths of the first test's files directory.
     */
    private static void resetLibraryState() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }
}
