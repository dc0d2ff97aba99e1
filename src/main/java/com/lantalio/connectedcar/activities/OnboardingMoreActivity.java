/*
 * Shows the "more" onboarding flow in its own container: a landing fragment first, then an apps
 * fragment when switchToAppsFragment is called. Both swaps use replace without a back stack, so
 * Back or Up leaves the activity instead of stepping back a page. The static
 * shouldShowOnboardingActivity decides from Settings whether this screen should open and clears
 * the onboarding flag when it answers yes.
 */
package com.lantalio.connectedcar.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import butterknife.BindView;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.onboardingmore.OnboardingMoreAppsFragment;
import com.lantalio.connectedcar.fragments.onboardingmore.OnboardingMoreLandingFragment;

import nl.anwb.android.connectedcar.R;

public class OnboardingMoreActivity extends AbstractRootAppCompatActivity {

    @BindView(R.id.onboarding_more_container)
    public View mainContainer;

    @Override
    protected void inject(AppInjector appInjector) {
        appInjector.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_more);
        setSupportActionBar(toolbar);
        configureActionBar(getSupportActionBar());

        getFragmentManager()
                .beginTransaction()
                .replace(R.id.onboarding_more_container, OnboardingMoreLandingFragment.newInstance())
                .commit();
    }

    /**
     * The check also writes: with no device location and the flag set, it returns true and clears
     * the flag, so a second call returns false unless the flag is set again. If a device location
     * is set, it returns false and the flag is left untouched.
     */
    public static boolean shouldShowOnboardingActivity(Settings settings) {
        if (!settings.isDeviceLocationSet() && settings.shouldShowOnboarding()) {
            settings.setShouldShowOnboarding(false);
            return true;
        }
        return false;
    }

    private void configureActionBar(@Nullable ActionBar actionBar) {
        if (actionBar == null) {
            return;
        }

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
    }

    /**
     * The landing fragment is replaced outright; no back-stack entry is added, so Back does not
     * return to it.
     */
    public void switchToAppsFragment() {
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.onboarding_more_container, OnboardingMoreAppsFragment.newInstance())
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up finishes the activity, and the item is still handed to the base class.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
