/*
 * Hosts the car-naming fragment and follows the save through VehicleNameChangedEvent. While the
 * event says the name has not been sent, a progress overlay covers the screen and the keyboard is
 * hidden. Once sent, the overlay is removed and the activity finishes on a server update;
 * otherwise it shows a generic server error dialog or a no-connectivity dialog, depending on
 * network availability. Each resume records a screen view for the settings section.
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
import com.lantalio.connectedcar.fragments.settings.NameMyCarFragment;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleNameChangedEvent;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.Subscribe;

public class NamingMyCarActivity extends AbstractRootAppCompatActivity {

    @BindView(re.notifica.R.id.container)
    public View mainContainer;

    @BindView(R.id.progress_layout)
    public View progressLayout;

    @BindString(R.string.name_my_car_screen_title)
    protected String activityTitle;

    protected StateCoordinator stateCoordinator;
    protected AnalyticsTracker analyticsHelper;

    public static void startActivity(Context context) {
        Intent intent = getStartingIntent(context);
        context.startActivity(intent);
    }

    /**
     * Returns a bare explicit intent with no extras; startActivity above uses it unchanged.
     */
    public static Intent getStartingIntent(Context context) {
        return new Intent(context, NamingMyCarActivity.class);
    }

    private void configureActionBar(@Nullable ActionBar actionBar) {
        // A missing action bar is tolerated: nothing is configured and the title is not set
        // either.
        if (actionBar == null) {
            return;
        }

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        setNavTitleText(activityTitle);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs a window token, so the container view supplies the token
        // of this activity's window.
        imm.hideSoftInputFromWindow(mainContainer.getWindowToken(), 0);
    }

    private void showProgress() {
        // The keyboard is closed first so it does not stay open over the progress overlay.
        hideKeyboard();
        progressLayout.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    protected void inject(AppInjector appInjector) {
        appInjector.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_my_car);
        setSupportActionBar(toolbar);
        configureActionBar(getSupportActionBar());

        getFragmentManager()
                .beginTransaction()
                .replace(re.notifica.R.id.container, NameMyCarFragment.newInstance())
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up finishes this activity, and the item is still passed on to the base class.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void handleVehicleNameChangeEvent(VehicleNameChangedEvent event) {
        // An event that is not yet sent means the update is in flight, so progress is shown; a
        // sent event ends the progress in both outcomes.
        if (event.wasSendToServer()) {
            hideProgress();

            if (event.wasUpdatedOnServer()) {
                finish();
            } else {
                // A failed update counts as a server error only when the network is available;
                // without network the connectivity dialog is shown instead.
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
    protected void onResume() {
        super.onResume();

        // Tracking runs on every resume, including a return from the background, not only the
        // first display.
        analyticsHelper.track(AppSection.SETTINGS, ScreenName.NAME_MY_CAR);
    }
}
