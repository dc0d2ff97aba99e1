/*
 * Builds the settings screen from the preferences XML and reacts when the user picks a different
 * "pref_url" entry. The chosen value is split on single spaces. With exactly two parts, the second
 * part is stored as the custom header key in the injected Settings and passed to HeaderInterceptor
 * as the client id. Otherwise the stored key is set to an empty string and the client id to null.
 */
package com.lantalio.connectedcar.fragments;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.lantalio.connectedcar.api.interceptors.HeaderInterceptor;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.Settings;

import timber.log.Timber;

import nl.anwb.android.connectedcar.R;

public class SettingsFragment extends PreferenceFragment {

    /**
     * Filled by the component's inject call in onCreate; the change listener reads it.
     */
    protected Settings settings;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs before the listener is registered, so settings is already set when the
        // listener first fires.
        ConnectedCarApplication.getInstance().getComponent().inject(this);

        addPreferencesFromResource(R.xml.preferences);

        Preference customPref;

        // The cast assumes "pref_url" is declared as a ListPreference in the XML; a missing key
        // yields null and fails on the next line.
        customPref = (ListPreference) getPreferenceManager().findPreference("pref_url");
        customPref.setOnPreferenceChangeListener((preference, newValue) -> {
            String[] items;
            String value = null;

            Timber.d("Value has changed: %s", newValue.toString());

            // Example: "A B" gives two items and sets key "B"; "A" gives one item and "A B C"
            // gives three, and both fall to the else branch.
            items = newValue.toString().split(" ");

            // Only values with a second space-separated part carry a header key
            if (items.length == 2) {
                value = items[1];
                settings.setCustomHeaderKey(items[1]);
            } else {
                settings.setCustomHeaderKey("");
            }

            // In the else branch value is still null, so the interceptor receives null while
            // Settings holds an empty string.
            HeaderInterceptor.setClientId(value);

            // Returning true lets the preference store the new value.
            return true;
        });
    }
}
