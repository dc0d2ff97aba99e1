/*
 * Hosts one dashboard detail fragment (battery health, fault codes or fuel level), chosen by the
 * "initial-screen" intent extra, and feeds it the current vehicle and the cached device. onCreate
 * installs the fragment, keeps a weak reference to it as a FaultCodesListener, and starts both
 * loads. Each load stores a token, and every callback clears its token before passing its result
 * to the fragment through that reference. onStop cancels loads that are still in flight and sets
 * reloadPending, and onStart restarts them. A new intent flagged "vehicle-data-updated" starts
 * another load. As DashboardHost, the activity lets the fragment set the toolbar title, detail
 * text and border, and it forwards refresh requests to the global event bus.
 */
package com.lantalio.connectedcar.activities;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import butterknife.BindString;
import butterknife.BindView;

import com.lantalio.connectedcar.core.AppConstants;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.data.models.Device;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.data.queries.DeviceQueries;
import com.lantalio.connectedcar.data.queries.VehicleQueries;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.dashboard.BatteryHealthFragment;
import com.lantalio.connectedcar.fragments.dashboard.DashboardHost;
import com.lantalio.connectedcar.fragments.dashboard.FaultCodesFragment;
import com.lantalio.connectedcar.fragments.dashboard.FaultCodesListener;
import com.lantalio.connectedcar.fragments.fuellevel.FuelLevelFragment;
import com.lantalio.connectedcar.fragments.toplevel.DashboardFragment;

import org.joda.time.DateTime;

import java.lang.ref.WeakReference;
import java.util.Date;

import javax.inject.Inject;

import nl.anwb.android.connectedcar.R;

public class DashboardTileDetailActivity extends AbstractRootAppCompatActivity implements DashboardHost {

    @BindView(R.id.toolbar_border)  protected View toolbarBorder;

    @BindString(R.string.nav_title_updating)    protected String updatingNavTitle;

    @Inject protected VehicleQueries vehicleQuery;
    @Inject protected DeviceQueries deviceQuery;

    /**
     * Controls whether updateNavigation may show the updating or last-updated detail text. It is
     * set to true in onCreate.
     */
    boolean showLastUpdatedTime;

    /**
     * A weak reference, so pending callbacks do not keep a removed fragment alive. Results that
     * arrive after the fragment is collected are dropped.
     */
    WeakReference<FaultCodesListener> notifier;

    @Override
    protected void inject(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dashboard_tile_detail);
        setSupportActionBar(toolbar);
        setupNavigation();

        Intent intent = getIntent();

        String initialScreen = intent.getStringExtra("initial-screen");
        boolean createdFromPanicNotification = intent.getBooleanExtra("created-from-notification", false);
        // -1 marks a missing timestamp. Any negative value becomes a null date below, while 0
        // still becomes the epoch date.
        long lastCommunicated = intent.getLongExtra("dongle-last-communicated-date", -1L);

        showLastUpdatedTime = true;

        Fragment fragment;

        if ("battery-health".equals(initialScreen)) {
            fragment = BatteryHealthFragment.newInstance(this, createdFromPanicNotification, lastCommunicated < 0 ? null : new Date(lastCommunicated));

            // The cast requires every fragment chosen here to implement FaultCodesListener,
            // otherwise it throws a ClassCastException. With an unknown or missing initial-screen
            // value, no fragment is installed and notifier stays null.
            notifier = new WeakReference<>((FaultCodesListener) fragment);
            getFragmentManager()
                    .beginTransaction()
                    .replace(re.notifica.R.id.container, fragment, "FRAGMENT_TAG_DASHBOARD_BATTERY_HEALTH")
                    .commit();
        } else if ("fault-codes".equals(initialScreen)) {
            fragment = FaultCodesFragment.newInstance(this, createdFromPanicNotification, lastCommunicated < 0 ? null : new Date(lastCommunicated));

            notifier = new WeakReference<>((FaultCodesListener) fragment);
            getFragmentManager()
                    .beginTransaction()
                    .replace(re.notifica.R.id.container, fragment, "FRAGMENT_TAG_DASHBOARD_FAULT_CODES")
                    .commit();
        } else if ("fuel-level".equals(initialScreen)) {
            fragment = FuelLevelFragment.newInstance(this, lastCommunicated < 0 ? null : new Date(lastCommunicated));

            notifier = new WeakReference<>((FaultCodesListener) fragment);
            getFragmentManager()
                    .beginTransaction()
                    .replace(re.notifica.R.id.container, fragment, "FRAGMENT_TAG_DASHBOARD_FUEL_LEVEL")
                    .commit();
        }

        // Passing null skips the freshness check, so both loads always start on creation. If no
        // fragment was chosen, their callbacks return early.
        requestDataReloadFromDisk(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        boolean vehicleDataWasUpdated = intent.getBooleanExtra("vehicle-data-updated", false);
        // Intents without this flag, or with it set to false, cause no reload.
        if (!vehicleDataWasUpdated) { return; }

        // We've been notified that vehicle data has been updated.
        // The fragment needs its vehicle object, so reload it.
        if (notifier == null) { return; }
        // Again null, so the reload is unconditional even if the vehicle was fetched moments ago.
        requestDataReloadFromDisk(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A load cancelled by onStop is started again here.
        if (reloadPending) {
            // The flag is reset before reloading so that one stop causes at most one restart.
            reloadPending = false;
            requestDataReloadFromDisk(null);
        }
    }

    @Override
    protected void onStop() {
        // Cancels a vehicle or device load still in flight when the screen stops. Clearing the
        // field means a later stop will not cancel the same token again.
        if (token != null) {
            token.cancel();
            token = null;
            // reloadPending is set only when a load was actually cancelled, so a stop after both
            // loads finished does not reload on the next start.
            reloadPending = true;
        }
        if (deviceToken != null) {
            deviceToken.cancel();
            deviceToken = null;
            reloadPending = true;
        }
        super.onStop();
    }

    /**
     * Each token is non-null only while its load is in flight, and the callbacks null it when the
     * load finishes. onStop relies on this to know what to cancel.
     */
    ResultToken<Vehicle, DataLoadFailureReason> token;
    ResultToken<Device, DataLoadFailureReason> deviceToken;
    private boolean reloadPending;
    private void requestDataReloadFromDisk(Vehicle forcedUpdate) {
        DateTime tenMinutesAgo = DateTime.now().minusMinutes(10);
        // Without a vehicle, always reload; otherwise reload only depending on its last update.
        if (forcedUpdate != null) {
            DateTime lastReceived = new DateTime(forcedUpdate.lastUpdatedDate);
            // With the last update 5 minutes ago, lastReceived is not before tenMinutesAgo, so the
            // method returns and nothing loads. With the last update 15 minutes ago, both loads
            // start.
            if (!lastReceived.isBefore(tenMinutesAgo)) { return; }
        }

        // The returned token is kept so onStop can cancel this load.
        token = vehicleQuery.getCurrentVehicle(new ResultCallback2<Vehicle, DataLoadFailureReason>() {
            @Override
            public void handleFailure(DataLoadFailureReason error, ResultToken resultToken) {
                // The token is cleared first, so a later onStop does not cancel a load that has
                // already finished and does not set reloadPending for it.
                token = null;
                if (notifier == null) { return; }
                FaultCodesListener fragment = notifier.get();
                if (fragment == null) { return; }
                fragment.onLoadFailed(error);
            }

            @Override
            public void handleSuccess(Vehicle data, ResultToken resultToken) {
                token = null;
                if (notifier == null) { return; }
                FaultCodesListener fragment = notifier.get();
                if (fragment == null) { return; }
                fragment.onVehicleLoaded(data);
            }
        });

        // The device load runs alongside the vehicle load. Each failure calls onLoadFailed
        // separately, so the fragment can get up to two failures from one reload.
        deviceToken = deviceQuery.loadCachedDevice(new ResultCallback2<Device, DataLoadFailureReason>() {
            @Override
            public void handleFailure(DataLoadFailureReason error, ResultToken resultToken) {
                deviceToken = null;
                if (notifier == null) { return; }
                FaultCodesListener fragment = notifier.get();
                if (fragment == null) { return; }
                fragment.onLoadFailed(error);
            }

            @Override
            public void handleSuccess(Device data, ResultToken resultToken) {
                deviceToken = null;
                if (notifier == null) { return; }
                FaultCodesListener fragment = notifier.get();
                if (fragment == null) { return; }
                fragment.onDeviceLoaded(data);
            }
        });
    }

    private void setupNavigation() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) { return; }
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        // The built-in title is hidden. The title text comes from setNavTitleText in
        // updateNavigation instead.
        actionBar.setDisplayShowTitleEnabled(false);
    }

    ///////////////////////////////////////////////////////////////////////////
    // DashboardHost
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void setToolbarBorderVisible(boolean visible) {
        // GONE removes the border from layout, rather than leaving empty space as INVISIBLE would.
        toolbarBorder.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateNavigation(String title, boolean activityInProgress, Date lastUpdatedTime) {
        // Uses the activity's showLastUpdatedTime as the per-call flag. Since onCreate sets it to
        // true, callers of this overload get the detail text unless the field changes.
        updateNavigation(title, activityInProgress, lastUpdatedTime, showLastUpdatedTime);
    }

    @Override
    public void updateNavigation(String title, boolean activityInProgress, Date lastUpdatedTimestamp, boolean showLastUpdatedTimestamp) {
        setNavTitleText(title);

        // Detail text appears only when both flags are true, and an update in progress takes
        // priority over the timestamp. For example, with activityInProgress false and a timestamp
        // set, the detail shows the nav_title_updated string filled with the formatted time. A
        // null timestamp clears the detail.
        if (showLastUpdatedTime && showLastUpdatedTimestamp) {
            if (activityInProgress) {
                setNavDetailText(updatingNavTitle);
            } else if (lastUpdatedTimestamp != null) {
                DateTime date = new DateTime(lastUpdatedTimestamp);
                String timeText = AppConstants.dateTimeFormat.print(date);
                String updatedText = getString(R.string.nav_title_updated, timeText);
                setNavDetailText(updatedText);
            } else {
                setNavDetailText(null);
            }

        } else {
            setNavDetailText(null);
        }
    }

    @Override
    public void requestDataRefresh() {
        // No reload happens here. The refresh is posted as an event for subscribers to handle.
        // This activity reloads from disk only in onCreate, onStart or onNewIntent.
        postToGlobalEventBus(new DashboardFragment.DashboardRequestRefreshEvent());
    }
}
