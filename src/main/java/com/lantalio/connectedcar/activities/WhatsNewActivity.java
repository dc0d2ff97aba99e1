/*
 * Shows the What's New screen in whats_new_container, with an up arrow that closes it. Both the
 * static check and onCreate clear the show-once flag in Settings, so the screen is offered at most
 * once each time the flag is set.
 */
package com.lantalio.connectedcar.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.whatsnew.WhatsNewFragment;

import nl.anwb.android.connectedcar.R;

/**
 * Activity holding the What's New screen of the app.
 */
public class WhatsNewActivity extends AbstractRootAppCompatActivity {

    protected Settings settings;

    private void configureActionBar(@Nullable ActionBar actionBar) {

        if (actionBar == null) {
            return;
        }

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
    }

    /**
     * Checks and clears the flag in one call. For example, with the flag true it stores false and
     * returns true; the next call then returns false.
     */
    public static boolean shouldShowWhatsNewActivity(Settings settings) {

        if (settings.shouldShowWhatsNew()) {
            settings.setShouldShowWhatsNew(false);
            return true;
        }

        return false;
    }

    @Override
    protected void inject(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_whats_new);

        setSupportActionBar(toolbar);

        configureActionBar(getSupportActionBar());

        // Cleared again here, so opening the screen by any route, not only after the static check,
        // consumes the flag.
        settings.setShouldShowWhatsNew(false);

        getFragmentManager()
                .beginTransaction()
                .replace(R.id.whats_new_container, WhatsNewFragment.newInstance())
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow closes the screen, and the call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
