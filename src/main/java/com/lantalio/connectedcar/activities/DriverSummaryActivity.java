/*
 * Shows the driving summary screen. onCreate sets up the layout and the up-navigation toolbar,
 * sets the title, and puts a new DriverSummaryFragment into the container. The screen view is
 * tracked on every resume. Layout and title come from the app's own R class, while the container
 * id comes from the imported R.
 */
package com.lantalio.connectedcar.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.driversummary.DriverSummaryFragment;

import javax.inject.Inject;

import re.notifica.R;

public class DriverSummaryActivity extends AbstractRootAppCompatActivity {

    @Inject protected AnalyticsTracker analyticsHelper;

    @Override
    protected void inject(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(nl.anwb.android.connectedcar.R.layout.activity_driver_summary);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Without an action bar, onCreate returns here, so neither the title nor the fragment is
        // set up.
        if (actionBar == null) { return; }

        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);

        setNavTitleText(nl.anwb.android.connectedcar.R.string.driver_summary_activity_title);
        installFragment(DriverSummaryFragment.newInstance());
    }

    private void installFragment(DriverSummaryFragment fragment) {
        // replace swaps out any fragment already in the container, so only one summary fragment is
        // shown.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracked on each resume, so every return to the screen counts as a view.
        analyticsHelper.trackScreen(AppSection.OVERVIEW, ScreenName.DRIVING_SUMMARY);
    }
}
