/*
 * Hosts the FNOL number settings screen. onCreate sets the layout and toolbar and puts an
 * FnolFragment into the container. FnolNumberChangedEvent drives the outcome: before the change is
 * sent, the screen shows a progress layout and hides the keyboard; once it is sent, it hides
 * progress and either finishes with RESULT_OK or shows a server or connectivity error dialog. The
 * Up button finishes with RESULT_CANCELED, so a caller waiting for a result can tell the two
 * outcomes apart.
 */
package com.lantalio.connectedcar.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import butterknife.BindString;
import butterknife.BindView;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.settings.FnolFragment;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.FnolNumberChangedEvent;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.Subscribe;

public class FnolActivity extends AbstractRootAppCompatActivity {

    // <editor-fold desc="fields">
    @BindString(R.string.fnol_screen_title)
    protected String activityTitle;

    @BindView(re.notifica.R.id.container)
    public View mainContainer;

    @BindView(R.id.progress_layout)
    public View progressLayout;

    /**
     * Never assigned or read in this class.
     */
    protected StateCoordinator stateCoordinator;

    protected AnalyticsTracker analyticsHelper;
    // </editor-fold>

    // <editor-fold desc="public">
    public static void startActivity(Context context) {
        context.startActivity(getStartingIntent(context));
    }

    /**
     * Useful to callers that start this screen for a result, since RESULT_OK or RESULT_CANCELED is
     * set before finishing.
     */
    public static Intent getStartingIntent(Context context) {
        return new Intent(context, FnolActivity.class);
    }

    @Subscribe
    public void handleFnolNumberChangeEvent(FnolNumberChangedEvent event) {
        if (!event.wasSendToServer()) {
            showProgress();
        } else {
            hideProgress();
            // Only a confirmed server update closes the screen; a failed send keeps it open behind
            // an error dialog.
            if (event.wasUpdatedOnServer()) {
                setResult(RESULT_OK);
                finish();
            } else {
                // The dialog is chosen by current connectivity, so an offline failure is reported
                // as a connectivity problem rather than a server error.
                if (isNetworkAvailable()) {
                    showGenericServerErrorDialog();
                } else {
                    showNoConnectivityDialog();
                }
            }
        }
    }
    // </editor-fold>

    // <editor-fold desc="AbstractRootAppCompatActivity">
    @Override
    protected void inject(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fnol_number);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        configureActionBar(actionBar);
        getFragmentManager().beginTransaction().replace(re.notifica.R.id.container, FnolFragment.newInstance()).commit();
    }

    private void configureActionBar(@Nullable ActionBar actionBar) {
        if (actionBar == null) {
            return;
        }

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);

        setNavTitleText(activityTitle);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Unlike the fault screen, this method still falls through to the superclass after
        // finishing.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        analyticsHelper.trackScreen(AppSection.SETTINGS, ScreenName.FNOL_NUMBER);
    }
    // </editor-fold>

    // <editor-fold desc="private">
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the container's window token, with no extra flags.
        IBinder windowToken = mainContainer.getWindowToken();
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    private void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    private void showProgress() {
        // The keyboard is dismissed first so it does not cover the progress overlay.
        hideKeyboard();
        progressLayout.setVisibility(View.VISIBLE);
    }
    // </editor-fold>
}
