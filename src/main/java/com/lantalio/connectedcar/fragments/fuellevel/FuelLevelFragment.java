/*
 * Shows the car's fuel level. It asks VehicleQueries for a vehicle with a fuel reading, checks the
 * value, and draws one of three states (loading, no data, loaded) into the bound views and the
 * host's navigation bar. A single State field drives the drawing: callbacks and lifecycle methods
 * set it and then call refreshView, which hands off to showLoading, showNoData or showLoaded. The
 * token of the pending request is kept in loadOperation so that onPause, onResume and
 * onDestroyView can detach, deliver or cancel it. While the gauge animates, FuelLevelView reports
 * intermediate values back, and the subtitle follows them.
 */
package com.lantalio.connectedcar.fragments.fuellevel;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindColor;
import butterknife.BindInt;
import butterknife.BindString;
import butterknife.BindView;

import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.data.models.Device;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.data.queries.VehicleQueries;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.dashboard.DashboardHost;
import com.lantalio.connectedcar.fragments.dashboard.FaultCodesListener;
import com.lantalio.connectedcar.ui.SnackbarOwner;
import com.lantalio.connectedcar.views.FuelLevelView;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import nl.anwb.android.connectedcar.R;

public class FuelLevelFragment extends AbstractRootFragment implements FaultCodesListener, FuelLevelView.FuelLevelAnimationListener {

    @BindView(R.id.loading_layout) protected ViewGroup loadingLayout;

    @BindView(R.id.fuel_level_status) protected FuelLevelView fuelLevelView;

    @BindView(R.id.fuel_level_title) protected TextView tvTitle;

    @BindView(R.id.fuel_level_message) protected TextView tvMessage;

    @BindColor(R.color.fuelLevel_TextPrimary) protected int normalTitleColor;

    @BindColor(R.color.fuelLevel_TextLight) protected int noDataTitleColor;

    @BindColor(R.color.fuelLevel_TextSecondary) protected int normalMessageColor;

    @BindColor(R.color.fuelLevel_TextLight) protected int noDataMessageColor;

    @BindInt(R.integer.fuelLevel_Good) protected int goodLevel;

    @BindInt(R.integer.fuelLevel_Low) protected int criticalLevel;

    @BindString(R.string.fuel_level_screen_title) protected String screenTitle;

    /**
     * Format that receives the rounded level as its only argument, both in showLoaded and in
     * fuelLevelValueChanged.
     */
    @BindString(R.string.fuel_level_subtitle_normal) protected String fuelLeftFormat;

    @Inject protected AnalyticsTracker analytics;

    @Inject protected VehicleQueries vehicleQuery;

    @Inject protected SnackbarOwner snackbarOwner;

    /**
     * Token of the vehicle request that is in flight; both callbacks reset it to null, so a
     * non-null value means a request is still pending.
     */
    ResultToken<Vehicle, DataLoadFailureReason> loadOperation;

    /**
     * Decides what refreshView draws; it starts as LOADING, so a resume before any result shows
     * the spinner.
     */
    State state = State.LOADING;
    /**
     * Set only by applyLoadedVehicle, after validation; showLoaded reads it.
     */
    private Vehicle vehicle;
    private Date date;
    /**
     * Held weakly so the fragment does not keep its host alive; it stays null when the fragment
     * was not built through newInstance, until attachNavigationListener fills it.
     */
    private WeakReference<DashboardHost> navigationListener;

    private enum State {
        LOADING,
        EMPTY,
        LOADED
    }

    /**
     * Stores the host and the date that the navigation shows once data is loaded; both are plain
     * fields, not arguments, so they do not survive recreation by the system.
     */
    public static FuelLevelFragment newInstance(DashboardHost listener, Date date) {
        FuelLevelFragment instance = new FuelLevelFragment();
        instance.navigationListener = new WeakReference<DashboardHost>(listener);
        instance.date = date;
        return instance;
    }

    /**
     * Passes date before showNavigation to match the host's parameter order, and does nothing if
     * the host has been garbage collected.
     */
    private void updateNavigation(String title, boolean isLoading, boolean showNavigation, Date date) {
        DashboardHost listener = navigationListener.get();
        if (listener != null) {
            listener.updateNavigation(title, isLoading, date, showNavigation);
        }
    }

    /**
     * Falls back to the hosting activity when no live listener was given, such as after the system
     * recreates the fragment with its no-argument constructor; an activity that is not a
     * DashboardHost leaves the field unchanged.
     */
    private void attachNavigationListener() {
        if (navigationListener == null || navigationListener.get() == null) {
            Activity activity = getActivity();
            if (activity instanceof DashboardHost) {
                navigationListener = new WeakReference<>((DashboardHost) activity);
            }
        }
    }

    private void loadVehicle() {
        requestVehicle();
    }

    /**
     * Cancels any earlier request first so only the newest result reaches the callbacks, then
     * shows the spinner before asking for the vehicle, passing Vehicle.FUEL_LEVEL_CACHE_VALIDITY
     * as the cache validity.
     */
    private void requestVehicle() {
        if (loadOperation != null) {
            loadOperation.cancel();
        }
        showLoading();
        loadOperation = vehicleQuery.getVehicleWithFuelLevel(new ResultCallback2<Vehicle, DataLoadFailureReason>() {
            @Override
            public void handleSuccess(Vehicle data, ResultToken token) {
                // Clear the token first so the lifecycle methods stop acting on a finished
                // request.
                loadOperation = null;
                // Only a reading above -1 and at most 100 is shown; a missing vehicle or reading,
                // or any other value, takes the failure path, so 101 ends in the no-data view.
                if (data == null || data.fuelLevel == null || data.fuelLevel <= -1 || data.fuelLevel > 100) {
                    handleFailure(DataLoadFailureReason.UNKNOWN, token);
                    return;
                }
                applyLoadedVehicle(data);
            }

            @Override
            public void handleFailure(DataLoadFailureReason error, ResultToken token) {
                loadOperation = null;
                // Every failure reason leads to the same no-data view; the reason itself is not
                // used.
                state = State.EMPTY;
                refreshView();
            }
        }, Vehicle.FUEL_LEVEL_CACHE_VALIDITY);
    }

    /**
     * Hides the navigation with no date and resets the gauge, so an earlier reading does not stay
     * visible.
     */
    private void showNoData() {
        state = State.EMPTY;
        loadingLayout.setVisibility(View.GONE);
        updateNavigation(screenTitle, false, false, null);
        tvTitle.setText(R.string.fuel_level_title_no_data);
        tvTitle.setTextColor(noDataTitleColor);
        tvMessage.setText(R.string.fuel_level_subtitle_no_data);
        tvMessage.setTextColor(noDataMessageColor);

        fuelLevelView.reset();
    }

    private void showLoaded() {
        state = State.LOADED;
        loadingLayout.setVisibility(View.GONE);
        updateNavigation(screenTitle, false, true, date);
        tvTitle.setTextColor(normalTitleColor);
        tvMessage.setTextColor(normalMessageColor);

        // Rounds the float level for the subtitle: 42.5 becomes 43 and 42.4 becomes 42.
        int numberLeft = Math.round(vehicle.fuelLevel);
        String subtitle = String.format(Locale.ENGLISH, fuelLeftFormat, numberLeft);
        tvMessage.setText(subtitle);

        // Both comparisons are strict: if goodLevel were 50 and criticalLevel 20, a level of 50
        // would read low and 20 would read critical.
        if (vehicle.fuelLevel > goodLevel) {
            tvTitle.setText(R.string.fuel_level_title_good);
        } else if (vehicle.fuelLevel > criticalLevel) {
            tvTitle.setText(R.string.fuel_level_title_low);
        } else {
            tvTitle.setText(R.string.fuel_level_title_critical);
        }

        // Animates the gauge to the level; its progress calls fuelLevelValueChanged, which
        // rewrites the subtitle step by step.
        fuelLevelView.updateLevel(vehicle.fuelLevel, true);
    }

    /**
     * Shows the spinner while keeping the navigation visible without a date.
     */
    private void showLoading() {
        state = State.LOADING;
        loadingLayout.setVisibility(View.VISIBLE);
        updateNavigation(screenTitle, true, true, null);
    }

    @Override
    public void onDeviceLoaded(Device device) {
        // NO-OP
    }

    @Override
    public void onVehicleLoaded(Vehicle vehicle) {
        // The vehicle passed in is not used; a new request goes through vehicleQuery instead.
        loadVehicle();
    }

    @Override
    public void onLoadFailed(DataLoadFailureReason error) {
        // NO-OP
    }

    @Override
    protected void inject(AppInjector injector) {
        injector.inject(this);
    }

    void applyLoadedVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
        this.state = State.LOADED;
        refreshView();
    }

    /**
     * Draws the current state and returns true only when the loaded view was drawn.
     */
    boolean refreshView() {
        switch (state) {
            case LOADING:
                showLoading();
                return false;
            case EMPTY:
                showNoData();
                return false;
            case LOADED:
                showLoaded();
                return true;
        }
        // Needed by the compiler, because the switch has no default branch.
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fuel_level, null);
    }

    @Override
    public void onDestroyView() {
        // A pending request is cancelled once the view goes away; a new one starts in the next
        // onViewCreated.
        if (loadOperation != null) {
            loadOperation.cancel();
        }

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with deliver in onResume on the same token while the request is still pending.
        if (loadOperation != null) {
            loadOperation.detach();
        }

        snackbarOwner.detach();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (loadOperation != null) {
            loadOperation.deliver();
        }

        snackbarOwner.attach(getActivity(), null, getView());

        analytics.trackScreen(AppSection.FUEL_LEVEL, ScreenName.FUEL_LEVEL_DETAILS);

        // Redraws the current state so that, after a resume, the views and navigation match it
        // even when no new result arrived.
        refreshView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Configured before loadVehicle, so the gauge is set up and reporting to this fragment
        // when a result arrives.
        fuelLevelView.setStrokeWidth(20);
        fuelLevelView.setAnimationEnabled(true);
        fuelLevelView.setOnAnimationChangeListener(this);

        attachNavigationListener();
        loadVehicle();
    }

    /**
     * Ignored outside LOADED so animation steps do not overwrite the no-data or loading text; it
     * formats the value the same way showLoaded does.
     */
    @Override
    public void fuelLevelValueChanged(float value) {
        if (state == State.LOADED) {
            int numberLeft = Math.round(value);
            String subtitle = String.format(Locale.ENGLISH, fuelLeftFormat, numberLeft);
            tvMessage.setText(subtitle);
        }
    }

}
