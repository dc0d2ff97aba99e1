package com.lantalio.connectedcar.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.settings.PersonalizeMyCarFragment;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleNameChangedEvent;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.Subscribe;

/**
 * Hosts PersonalizeMyCarFragment (car name and photo). It shares the name screen's layout: a
 * progress overlay covers the form while the name is sent, and the screen closes once the server
 * has accepted it.
 */
public class PersonalizeMyCarActivity extends AbstractRootAppCompatActivity {

    protected StateCoordinator stateCoordinator;
    protected AnalyticsTracker analyticsHelper;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, PersonalizeMyCarActivity.class));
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

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            setNavTitleText(getString(R.string.name_my_car_screen_title));
        }

        if (savedInstanceState == null) {
            getFragmentManager()
                    .beginTransaction()
                    .replace(re.notifica.R.id.container, PersonalizeMyCarFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The fragment asks for the storage permission through this activity, so the answer is handed
     * on to it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getFragmentManager().findFragmentById(re.notifica.R.id.container).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Same rule as the name screen: progress before the change is sent, then close on a server
     * update or show the error dialog that fits the network state.
     */
    @Subscribe
    public void handleVehicleNameChangeEvent(VehicleNameChangedEvent event) {
        View progressLayout = findViewById(R.id.progress_layout);
        if (!event.wasSendToServer()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(progressLayout.getWindowToken(), 0);
            progressLayout.setVisibility(View.VISIBLE);
            return;
        }

        progressLayout.setVisibility(View.GONE);
        if (event.wasUpdatedOnServer()) {
            finish();
        } else if (isNetworkAvailable()) {
            showGenericServerErrorDialog();
        } else {
            showNoConnectivityDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        analyticsHelper.trackScreen(AppSection.SETTINGS, ScreenName.PERSONALIZE_MY_CAR);
    }
}
