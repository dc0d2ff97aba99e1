/*
 * Shows a car's battery health as an image, title, description, resting-voltage reading and call
 * button, chosen from the current vehicle's battery status and the latest trip's resting voltage.
 * onResume tracks the screen, then resumes or starts a vehicle load. loadVehicle either redraws
 * from the cached vehicle or requests a fresh one, and a push flag or a per-instance flag can
 * force the reload. The load token vehicleLoad is detached in onPause, delivered in onResume and
 * cancelled in onStop. updateBatteryStatus needs the bound views, so a vehicle from
 * onVehicleLoaded is drawn only after onViewCreated, and each redraw also updates the host's
 * navigation.
 */
package com.lantalio.connectedcar.fragments.dashboard;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lantalio.connectedcar.api.InternetConnectivityBroadcastReceiver;
import com.lantalio.connectedcar.core.AppConstants;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.core.DataResultCallback;
import com.lantalio.connectedcar.core.core.DataResultToken;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;
import com.lantalio.connectedcar.data.repositories.TripRepository;
import com.lantalio.connectedcar.data.models.Device;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.data.queries.VehicleQueries;
import com.lantalio.connectedcar.data.types.BatteryHealth;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.ui.SnackbarOwner;
import com.lantalio.connectedcar.ui.SnackbarFactory;

import java.lang.ref.WeakReference;
import java.util.Date;

import nl.anwb.android.connectedcar.R;

public class BatteryHealthFragment extends AbstractRootFragment implements FaultCodesListener {

    @BindView(R.id.battery_health_status_image) protected ImageView statusImage;
    @BindView(R.id.battery_health_status_title) protected TextView statusTitle;
    @BindView(R.id.battery_health_status_description) protected TextView statusDescription;
    @BindView(R.id.battery_health_call_us_button) protected Button callUsButton;
    @BindView(R.id.battery_health_voltage_container) protected LinearLayout batteryVoltageContainer;
    @BindView(R.id.battery_voltage_text) protected TextView batteryVoltageText;


    // Dependencies
    protected Settings settings;
    /**
     * Source of the latest trip, whose resting battery voltage is shown.
     */
    protected TripRepository tripRepository;
    protected VehicleQueries vehicleQuery;
    protected AnalyticsTracker analyticsTracker;
    protected SnackbarFactory snackbarFactory;
    /**
     * Shows load errors; it is attached in onResume and detached in onPause.
     */
    protected SnackbarOwner snackbarOwner;
    protected InternetConnectivityBroadcastReceiver internetReceiver;


    // Local Fields
    Vehicle vehicle;
    /**
     * Token for the running vehicle request, or null when none is running; onResume uses it to
     * decide whether to start one.
     */
    DataResultToken<Vehicle, DataLoadFailureReason> vehicleLoad;
    /**
     * Weak, so the fragment does not keep its host alive; a cleared host only skips the navigation
     * update.
     */
    private WeakReference<DashboardHost> navigationListener;
    /**
     * Passed unchanged to the host with each navigation update.
     */
    private Date navigationDate;
    /**
     * Set by newInstance, or by a failed reload, to force one reload, and cleared as soon as
     * that reload starts.
     */
    private boolean refreshRequested;
    /**
     * Set once the views are bound. onVehicleLoaded checks it because the view fields are null
     * before then.
     */
    private boolean viewCreated;
    /**
     * The title's text colours from the layout, captured in onViewCreated.
     */
    private ColorStateList defaultTitleColors;

    /**
     * Creates the fragment and stores the host, an initial forced-reload flag and the navigation
     * date in fields.
     */
    public static BatteryHealthFragment newInstance(DashboardHost parent,
                                              boolean refreshRequested,
                                              Date selectedDate) {
        BatteryHealthFragment activityFragment = new BatteryHealthFragment();
        activityFragment.navigationListener = new WeakReference<>(parent);
        activityFragment.refreshRequested = refreshRequested;
        activityFragment.navigationDate = selectedDate;

        return activityFragment;
    }

    // --------------------------------------------------------------------------------------------
    // Private Methods
    // --------------------------------------------------------------------------------------------

    private void loadVehicle() {
        // Clear up any push based tasks.
        boolean forceRefresh = settings.isPushForceRefresh();
        // Redraws from the cached vehicle only when there is one and neither a push nor a caller
        // has asked for a refresh; otherwise a new request starts.
        if (vehicle != null && !forceRefresh && !refreshRequested) {
            updateBatteryStatus();
        } else {
            // Both flags are cleared before the request starts, so one push or one request causes
            // one reload; a failed reload is requested again on the next resume.
            settings.clearPushForceRefresh();
            refreshRequested = false;
            // The returned token is kept so the lifecycle methods can detach, deliver or cancel
            // this request.
            vehicleLoad = vehicleQuery.refreshCurrentVehicle(new DataResultCallback<Vehicle, DataLoadFailureReason>() {
                @Override
                public void handleSuccess(Vehicle result, DataResultToken task) {
                    // A null result keeps the previous vehicle, so the redraw shows the old data,
                    // or the unknown state if there was none.
                    if (result != null) {
                        vehicle = result;
                    }
                    // Clearing the token before the redraw marks the request as finished, so the
                    // next onResume does not deliver it again.
                    vehicleLoad = null;
                    updateBatteryStatus();
                }

                @Override
                public void handleFailure(DataLoadFailureReason reason, Vehicle value, DataResultToken task) {
                    // A failure that still carries a value is handled like a plain failure, and
                    // the value is not used.
                    handleFailure(reason, task);
                }

                @Override
                public void handleFailure(DataLoadFailureReason reason, DataResultToken task) {
                    // On failure the token is dropped, a reload stays pending for the next resume
                    // and an error message is shown. The screen keeps its current contents.
                    vehicleLoad = null;
                    refreshRequested = true;
                    onLoadFailed(reason);
                }
            });
        }
    }

    // --------------------------------------------------------------------------------------------
    // Overriding Methods
    // --------------------------------------------------------------------------------------------

    @Override
    public void onDeviceLoaded(Device device) {

    }

    @Override
    public void onVehicleLoaded(Vehicle currentVehicle) {
        vehicle = currentVehicle;
        // The vehicle is stored even before the view exists; it is drawn later, when loadVehicle
        // finds it cached.
        if (viewCreated) {
            updateBatteryStatus();
            // A successful load removes any error message still on screen.
            snackbarOwner.dismiss();
        }
    }

    @Override
    public void onLoadFailed(DataLoadFailureReason reason) {
        // Every failure reason shows the same message.
        snackbarOwner.showMessage(getString(R.string.error_bh_unknown));
    }

    @Override
    protected void inject(AppInjector injector) {
        injector.inject(this);
    }

    /**
     * Maps the vehicle's battery status to one of four displays. With no vehicle the status stays
     * UNKNOWN, which hides the voltage row.
     */
    void updateBatteryStatus(){
        boolean shouldDisplayBatteryVoltage = true;
        BatteryHealth batteryHealth = BatteryHealth.UNKNOWN;

        if (vehicle != null){
            batteryHealth = BatteryHealth.fromLabel(vehicle.batteryStatus);
        }

        // 0.0 means no reading. It stays when there is no latest trip or the trip has no resting
        // voltage, and each branch then shows its threshold label instead of a number.
        Double restingVoltage = 0.0d;
        if (tripRepository.getLatestTrip() != null
            && tripRepository.getLatestTrip().restingBatteryVoltage != null){
            restingVoltage = tripRepository.getLatestTrip().restingBatteryVoltage;
        }

        Activity activity = getActivity();
        // Restores the layout's colours first, so the alert colour set by the charging branch does
        // not stay after the status changes.
        statusTitle.setTextColor(defaultTitleColors);
        switch (batteryHealth){
            case GOOD:{
                statusImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.battery_feature_healthy));
                statusTitle.setText(getString(R.string.battery_health_good_title));
                statusDescription.setText(getString(R.string.battery_health_good_desc));
                // A number is shown only when it agrees with a good battery: 12.6 is formatted and
                // followed by " V", while 11.8 or no reading shows "> 12.0 V".
                batteryVoltageText.setText(restingVoltage >= 12 ? AppConstants.dutchDecimalFormat.format(restingVoltage) + " V" : "> 12.0 V");
                callUsButton.setVisibility(View.GONE);
                break;
            }
            case LOW:
            case BATTERY_NEEDS_CHARGING:{
                statusImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.battery_feature_needscharge));
                statusTitle.setText(getString(R.string.battery_health_charge_title));
                // Only this branch sets an alert title colour; the other branches keep the
                // layout's colour restored above.
                statusTitle.setTextColor(ContextCompat.getColor(activity, R.color.colorDashboardDetailTitleNotEmpty));
                statusDescription.setText(getString(R.string.battery_health_charge_desc));
                // A number is shown only for a reading above 0 and up to 12: 11.9 is formatted,
                // while 12.4 or no reading falls back to "< 12.0 V".
                batteryVoltageText.setText(restingVoltage > 0 && restingVoltage <= 12 ? AppConstants.dutchDecimalFormat.format(restingVoltage) + " V" : "< 12.0 V");
                callUsButton.setVisibility(View.VISIBLE);
                break;
            }

            case POSSIBLY_FAULTY:
            case BAD:{
                statusImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.battery_feature_fault));
                statusTitle.setText(getString(R.string.battery_health_faulty_title));
                statusDescription.setText(getString(R.string.battery_health_faulty_desc));
                // The same rule with an 11.5 limit: 11.2 is shown as a number, and 11.8 or no
                // reading shows "< 11.5 V".
                batteryVoltageText.setText(restingVoltage > 0 && restingVoltage <= 11.5 ? AppConstants.dutchDecimalFormat.format(restingVoltage) + " V" : "< 11.5 V");
                callUsButton.setVisibility(View.VISIBLE);
                break;
            }

            case UNKNOWN:{
                statusImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.battery_feature_empty));
                statusTitle.setText(getString(R.string.battery_health_empty_title));
                statusDescription.setText(getString(R.string.battery_health_empty_desc));
                callUsButton.setVisibility(View.GONE);
                // Only the unknown state hides the voltage row, and it leaves the voltage text as
                // it was.
                shouldDisplayBatteryVoltage = false;
                break;
            }

            default:
                break;
        }

        batteryVoltageContainer.setVisibility(shouldDisplayBatteryVoltage ? View.VISIBLE : View.GONE);

        // The host may be absent or already collected; in either case the navigation is left
        // unchanged.
        if (navigationListener == null) return;
        DashboardHost activityListener;
        if ((activityListener = navigationListener.get()) == null) return;
        // Refreshes the host's navigation after each redraw, with the same arguments as in
        // onViewCreated.
        activityListener.updateNavigation(
                getString(R.string.battery_health_title),
                false,
                navigationDate);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the item that onOptionsItemSelected answers with the information dialog.
        inflater.inflate(R.menu.battery_health_information_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call onCreateOptionsMenu would not run for this fragment.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_battery_health, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button goes back. Every other item opens the information dialog, and true marks
        // each item as handled.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        } else {
            DialogFragment dialogFragment = BatteryHealthInformationDialogFragment.newInstance();
            // Shown through the activity's fragment manager with an empty tag.
            dialogFragment.show(getActivity().getFragmentManager(), "");
        }
        return true;
    }

    @Override
    public void onPause() {
        // The running request is detached, not cancelled, so onResume can call deliver on the same
        // token.
        if (vehicleLoad != null){
            vehicleLoad.detach();
        }

        // Paired with the attach in onResume.
        snackbarOwner.detach();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        analyticsTracker.trackScreen(AppSection.BATTERY_HEALTH, ScreenName.BATTERY_HEALTH);

        // A request still pending from before the pause is delivered to the callbacks in
        // loadVehicle. If that clears vehicleLoad, the check below then runs loadVehicle.
        if (vehicleLoad != null){
            vehicleLoad.deliver();
        }

        // Attached before loadVehicle runs, so a message from the new load has a place to appear.
        snackbarOwner.attach(getActivity(), null, getView());
        // Starts a load only when no request is running. onStop clears the token, so coming back
        // after a stop always reaches loadVehicle.
        if (vehicleLoad == null) {
            loadVehicle();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancelling and dropping the token means the next onResume goes through loadVehicle
        // again.
        if (vehicleLoad != null) {
            vehicleLoad.cancel();
            vehicleLoad = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewCreated = true;
        // Captured before any redraw changes the colour, so updateBatteryStatus can restore it.
        defaultTitleColors = statusTitle.getTextColors();
        callUsButton.setOnClickListener(v -> {
            analyticsTracker.trackEvent(AppSection.BATTERY_HEALTH, ScreenName.BATTERY_HEALTH,
                    UiElement.CALL_US_BUTTON, EventAction.CLICKED);
            // ACTION_DIAL opens the dialler with the fixed number filled in and does not place the
            // call itself.
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + "+00 123456789"));
            startActivity(callIntent);
        });

        // Sets the host's navigation as soon as the view exists, before any vehicle is drawn.
        if (navigationListener == null) return;
        DashboardHost activityListener;
        if ((activityListener = navigationListener.get()) == null) return;
        activityListener.updateNavigation(
                getString(R.string.battery_health_title),
                false,
                navigationDate);
    }
}
