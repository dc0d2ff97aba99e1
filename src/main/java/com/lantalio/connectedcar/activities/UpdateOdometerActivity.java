/*
 * Hosts the odometer-update screen. onCreate sets the layout and toolbar, reads an optional
 * odometer value from the starting intent and puts an UpdateOdometerFragment in the container.
 * Progress is driven by OdometerChangedEvent. An event not yet sent to the server shows the
 * progress overlay, hiding the keyboard first. A sent event hides the overlay and then either
 * closes the activity on success or shows an error dialog chosen by network availability. The
 * bound views and title are set by UpdateOdometerActivity_ViewBinding, and the tracker and
 * coordinator by UpdateOdometerActivity_MembersInjector.
 */
package com.lantalio.connectedcar.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.lantalio.connectedcar.fragments.odometer.UpdateOdometerFragment;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.OdometerChangedEvent;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.Subscribe;

/**
 * Activity holding the Update Odometer screen of the app.
 */
public class UpdateOdometerActivity extends AbstractRootAppCompatActivity {

    private static final String ARGUMENT_EDIT_ODOMETER_VALUE = "ARGUMENT_EDIT_ODOMETER_VALUE";

    protected AnalyticsTracker analyticsHelper;

    @BindView(re.notifica.R.id.container)
    public View mainContainer;

    @BindView(R.id.progress_layout)
    public View progressLayout;

    @BindString(R.string.update_odometer_screen_title)
    protected String activityTitle;

    protected StateCoordinator stateCoordinator;

    /**
     * With a null action bar, this returns before anything is set, including the nav title.
     */
    private void configureActionBar(@Nullable ActionBar actionBar) {

        if (actionBar == null) {
            return;
        }

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);

        setNavTitleText(activityTitle);
    }

    public static void startActivity(Context context) {
        context.startActivity(getStartingIntent(context));
    }

    public static Intent getStartingIntent(Context context) {
        return new Intent(context, UpdateOdometerActivity.class);
    }

    private void hideKeyboard() {

        // Uses the container's window token, so mainContainer must already be bound.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(mainContainer.getWindowToken(), 0);
    }

    private void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    private void showProgress() {

        hideKeyboard();

        progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The event arrives in two phases. The not-yet-sent phase shows progress; the sent phase hides
     * it and reports the outcome. For example, sent but not updated with the network up shows the
     * generic server error dialog, and offline shows the no-connectivity dialog. In both failure
     * cases the activity stays open so the user can retry.
     */
    @Subscribe
    public void handleOdometerChangeEvent(OdometerChangedEvent event) {
        if (event.wasSendToServer()) {
            hideProgress();

            if (event.wasUpdatedOnServer()) {
                finish();
            } else {
                if (isNetworkAvailable()) {

                    showGenericServerErrorDialog();

                } else {
                    showNoConnectivityDialog();
                }
            }
        } else {
            showProgress();
        }
    }

    @Override
    protected void inject(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update_odometer);

        setSupportActionBar(toolbar);

        configureActionBar(getSupportActionBar());


        Intent i = getIntent();
        // A missing extra yields 0, and that value is passed to the fragment.
        Integer odometerValue = i.getIntExtra(ARGUMENT_EDIT_ODOMETER_VALUE, 0);

        // Replace rather than add, so the container holds one fragment even when onCreate runs
        // again after recreation.
        getFragmentManager()
                .beginTransaction()
                .replace(re.notifica.R.id.container, UpdateOdometerFragment.newInstance(odometerValue))
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow closes the activity, and the call still falls through to super so its
        // default handling also runs.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The screen view is logged on every resume, so coming back from another screen counts
        // again.
        analyticsHelper.trackScreenView(AppSection.SETTINGS, ScreenName.UPDATE_ODOMETER);
    }
}
