/*
 * Hosts the user-account settings screen. onCreate sets up the toolbar and adds
 * UserAccountSettingsFragment, passing this activity as its AsynchronousTaskHost. A fragment can
 * hand in a progress fragment, which is added over the container while the action bar is hidden.
 * It can also switch the Back button off and on through setBackEnabled.
 */
package com.lantalio.connectedcar.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import butterknife.BindString;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.more.shared.AsynchronousTaskHost;
import com.lantalio.connectedcar.fragments.more.shared.AsynchronousTaskProgressFragment;
import com.lantalio.connectedcar.fragments.more.useraccount.UserAccountSettingsFragment;

import nl.anwb.android.connectedcar.R;

/**
 * Activity holding the user account screen.
 */
public class UserAccountSettingsActivity extends AbstractRootAppCompatActivity implements AsynchronousTaskHost {

    @BindString(R.string.more_item_user_account)
    protected String toolbarTitle;

    /**
     * Back is allowed by default. While this is false, onBackPressed does nothing at all.
     */
    private boolean backEnabled = true;

    @Override
    protected void inject(AppInjector injector) {
        injector.inject(this);
    }


    @Override
    public void displayAsyncTaskFragment(AsynchronousTaskProgressFragment fragment) {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.hide();
        }

        // Uses add rather than replace, so the progress fragment sits on top of the settings
        // fragment instead of removing it.
        getFragmentManager()
                .beginTransaction()
                .add(re.notifica.R.id.container, fragment)
                .commit();
    }

    @Override
    public void setBackEnabled(boolean enabled) {
        this.backEnabled = enabled;
    }

    @Override
    public void onBackPressed() {
        if (this.backEnabled) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_account_settings);
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        // Without an action bar, onCreate returns early and the settings fragment is never added.
        if (bar == null) {
            return;
        }

        bar.setDisplayShowHomeEnabled(true);
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setDisplayShowTitleEnabled(true);

        setNavTitleText(toolbarTitle);

        getFragmentManager()
                .beginTransaction()
                .add(re.notifica.R.id.container, UserAccountSettingsFragment.newInstance(this))
                .commit();
    }
}
