/*
 * Checks that a server address typed on the settings screen becomes the API base URL when the
 * Retrofit client is next built. Text that is not a web URL leaves the default address in place.
 * The test opens SettingsActivity as an external launcher would and enters each value through the
 * second preference's edit dialog. After each value it builds a fresh ApiServiceFactory and reads
 * the base URL that factory chose.
 */
package com.lantalio.connectedcar.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.widget.ListView;

import com.lantalio.connectedcar.activities.SettingsActivity;
import com.lantalio.connectedcar.api.authenticationmanager.SessionDetailsLoader;
import com.lantalio.connectedcar.api.interceptors.HeaderInterceptor;
import com.lantalio.connectedcar.api.interceptors.SessionInterceptor;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.fragments.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceFactoryTest {

    @Test
    public void customServerFromTheSettingsScreenIsReadUnlessItIsNoWebUrl() {
        // Opened from outside the app, as `adb shell am start -n` does: its MAIN filter, exported.
        Intent open = new Intent(Intent.ACTION_MAIN).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Finds the activity among those matching a MAIN intent for this package, so the manifest
        // entry is checked and not just the class. get() throws if SettingsActivity has no such
        // filter.
        ActivityInfo screen = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(open, 0).stream()
                .map(found -> found.activityInfo).filter(found -> found.name.equals(SettingsActivity.class.getName())).findFirst().get();
        assertTrue(screen.exported);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open.setClassName(screen.packageName, screen.name)).setup().get();
        // The first header opens the fragment that holds the preferences. Once the looper has run
        // that transaction, its list is taken from the first fragment.
        settings.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ListView preferences = settings.getFragmentManager().getFragments().get(0).getView().findViewById(android.R.id.list);

        enterCustomUrl(preferences, StubServer.baseUrl());
        // The base URL read back is the entered stub server address with a trailing slash added.
        assertEquals(StubServer.baseUrl() + "/", baseUrlAfterRestart());
        // Text with no scheme or host falls back to the default address, not to the stub server
        // URL entered just before.
        enterCustomUrl(preferences, "my laptop");
        assertEquals("https://api.roadside.example/v3/connectedcar/", baseUrlAfterRestart());
    }

    /**
     * Position 1 is the custom server preference. Clicking it shows an AlertDialog whose EditText
     * is filled and confirmed with the positive button. Idling afterwards lets the saved value
     * settle before it is read.
     */
    private static void enterCustomUrl(ListView preferences, String url) {
        preferences.performItemClick(null, 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditTextPreference) preferences.getAdapter().getItem(1)).getEditText().setText(url);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String baseUrlAfterRestart() {
        // A new factory is built on each call so the base URL reflects the settings as stored now,
        // as after an app restart.
        Settings settings = new Settings(RuntimeEnvironment.getApplication());
        return new ApiServiceFactory(RuntimeEnvironment.getApplication(), new HeaderInterceptor(), new SessionInterceptor(),
                new TokenAuthenticator(new HeaderInterceptor(), settings, new SessionDetailsLoader())).getRetrofit().baseUrl().toString();
    }
}
