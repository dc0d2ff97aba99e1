/*
 * Builds a preference-header settings screen from an XML resource.
 */
package com.lantalio.connectedcar.activities;

import android.preference.PreferenceActivity;

import com.lantalio.connectedcar.fragments.SettingsFragment;

import java.util.List;

import nl.anwb.android.connectedcar.R;

public class SettingsActivity extends PreferenceActivity {

    /**
     * Accepts only SettingsFragment by its class name, so a header that names any other fragment
     * class is rejected.
     */
    @Override
    protected boolean isValidFragment(String fragmentName) {
        return SettingsFragment.class.getName().equals(fragmentName);
    }

    @Override
    public void onBuildHeaders(List<Header> target) {
        loadHeadersFromResource(R.xml.headers_preference, target);
    }

}
