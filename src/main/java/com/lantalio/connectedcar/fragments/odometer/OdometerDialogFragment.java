/*
 * Shows the vehicle's odometer in a frameless, cancellable dialog as a six-digit zero-padded
 * kilometre reading with its update time. When editing is allowed, the reading is a tap target
 * that opens UpdateOdometerActivity. refreshOdometer chooses between the reported odometer and a
 * user-entered seed value, using the latest trip to decide whether the seed is still current, and
 * showOdometer formats the chosen value. The fragment is retained and keeps the vehicle and
 * timestamp given to newInstance. It listens on the event bus from onCreate until onDestroyView
 * and re-subscribes in onViewCreated, so a server-confirmed odometer change updates the seed and
 * redraws.
 */
package com.lantalio.connectedcar.fragments.odometer;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantalio.connectedcar.activities.UpdateOdometerActivity;
import com.lantalio.connectedcar.core.AppConstants;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.data.repositories.TripRepository;
import com.lantalio.connectedcar.data.units.UnitConverter;
import com.lantalio.connectedcar.data.models.Trip;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.OdometerChangedEvent;
import com.lantalio.connectedcar.views.LetterSpacingTextView;

import org.joda.time.DateTime;

import java.util.Date;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OdometerDialogFragment extends DialogFragment {
    @BindView(R.id._layout_1)
    protected ViewGroup rootLayout;

    @BindView(R.id.fragment_odometer_dismiss)
    protected View dismiss;

    @BindView(R.id.fragment_layout)
    protected View layout;

    @BindView(R.id.fragment_odometer_text)
    protected LetterSpacingTextView odometerText;

    @BindView(R.id.fragment_odometer_updated_text)
    protected TextView lastUpdatedText;

    @BindView(R.id.fragment_odometer_update_text)
    protected TextView tapToUpdateText;

    @BindView(R.id.fragment_odometer_estimated_text)
    protected TextView calculatedText;

    protected EventBus eventBus;
    protected TripRepository tripRepository;
    protected UnitConverter odometerConverter;

    /**
     * Set only by newInstance; refreshOdometer shows a zero reading while it is null.
     */
    private Vehicle vehicle;

    private Date odometerTimestamp;
    /**
     * Meter value last passed to showOdometer, handed to the update activity on tap; stays null
     * until something has been shown.
     */
    private Integer odometerValue;

    public OdometerDialogFragment() {
        // Retaining keeps vehicle and odometerTimestamp, which are plain fields rather than
        // arguments, across configuration changes.
        setRetainInstance(true);

        // Inject dependencies
        ConnectedCarApplication.getInstance().getComponent().inject(this);
    }

    public static OdometerDialogFragment newInstance(Vehicle vehicle, Date odometerTimestamp) {
        OdometerDialogFragment fragment = new OdometerDialogFragment();
        fragment.vehicle = vehicle;
        fragment.odometerTimestamp = odometerTimestamp;
        return fragment;
    }

    private void startUpdateActivity() {
        Intent editIntent = new Intent(getActivity(), UpdateOdometerActivity.class);
        editIntent.putExtra("ARGUMENT_EDIT_ODOMETER_VALUE", odometerValue);
        getActivity().startActivity(editIntent);
    }

    private void showOdometer(Integer odometerValue, Date lastUpdated) {
        this.odometerValue = odometerValue;
        // Converts meters to rounded kilometres, then subtracts one million once past six digits.
        // For example, 12,345,678 m becomes 12346 and shows as 012346, while 1,234,567 km shows as
        // 234567.
        int odometerKm = (int) Math.round(odometerConverter.metersToKilometers((double) odometerValue));
        if (odometerKm > 999999) {
            odometerKm -= 1000000;
        }

        odometerText.setText(String.format("%06d", odometerKm));
        // The stored timestamp is read as UTC and shifted to the device's default zone before
        // formatting.
        DateTime updateDateTime = new DateTime(lastUpdated, org.joda.time.DateTimeZone.UTC).withZone(org.joda.time.DateTimeZone.getDefault());
        lastUpdatedText.setText(getResources().getString(R.string.nav_title_updated, AppConstants.dateTimeFormat.print(updateDateTime)));
    }

    private void refreshOdometer() {
        // Without a vehicle only a zero reading is shown; no click listener or labels are set.
        if (vehicle == null) {
            odometerText.setText(String.format("%06d", 0));
        } else if (vehicle.odometer == null) {
            // No reported odometer: the reading is editable and shows the seed value, or zeros
            // with an empty estimate label when there is no seed.
            layout.setOnClickListener(view -> startUpdateActivity());
            tapToUpdateText.setText(R.string.odometer_tap_to_update_text);
            if (vehicle.seedOdometer == null) {
                odometerText.setText(String.format("%06d", 0));
                calculatedText.setText("");
            } else {
                showOdometer(vehicle.seedOdometer, vehicle.seedOdometerTimestamp);
            }
        } else {
            // Type 0 is treated as estimated and editable; any other type clears both labels.
            if (vehicle.odometerType == 0) {
                layout.setOnClickListener(view -> startUpdateActivity());
                calculatedText.setText(R.string.update_odometer_estimated_text);
                tapToUpdateText.setText(R.string.odometer_tap_to_update_text);
            } else {
                calculatedText.setText("");
                tapToUpdateText.setText("");
            }

            // Show the seed odometer if no trip has ended since it was set
            if (vehicle.seedOdometer != null) {
                // The seed is used when no trip exists or when the latest trip ended before the
                // seed was set. For example, a seed set at 10:00 wins over a trip ending at 09:30
                // but not over one ending at 10:15. A seed without a timestamp is used only when
                // there are no trips.
                Trip last = tripRepository.getLatestTrip();

                if (last == null) {
                    showOdometer(vehicle.seedOdometer, vehicle.seedOdometerTimestamp);
                    return;
                }

                if (vehicle.seedOdometerTimestamp != null && last.endTimestamp.before(vehicle.seedOdometerTimestamp)) {
                    showOdometer(vehicle.seedOdometer, vehicle.seedOdometerTimestamp);
                    return;
                }
            }

            // Otherwise the reported odometer is shown with the timestamp given to newInstance.
            showOdometer(vehicle.odometer, odometerTimestamp);
        }
    }

    /**
     * Acts only when the event reports both sending to and updating on the server. It replaces the
     * seed and its timestamp on the vehicle object before redrawing.
     */
    @Subscribe
    public void handleOdometerChangeEvent(OdometerChangedEvent odometerChangedEvent) {
        // We only update if successfully updated the app server
        if (odometerChangedEvent.wasSendToServer() && odometerChangedEvent.wasUpdatedOnServer()) {
            vehicle.seedOdometer = odometerChangedEvent.getOdometerReading();
            vehicle.seedOdometerTimestamp = odometerChangedEvent.getSeedOdometerTimestamp();
            refreshOdometer();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.AppTheme_TransparentDialog);

        // eventBus comes from the injection in the constructor; the null check lets the fragment
        // work without events.
        if (eventBus != null) {
            eventBus.register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        return getActivity().getLayoutInflater().inflate(R.layout.fragment_odometer_dialog, parent, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Remove event receivers
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        dismiss.setOnClickListener(v -> dismiss());

        rootLayout.setOnClickListener(v -> dismiss());

        odometerText.setSpacing(8.0f);

        refreshOdometer();

        // Receive events again after the view is recreated
        if (eventBus != null && !eventBus.isRegistered(this)) {
            // A retained fragment skips onCreate when its view is recreated, so this re-registers
            // after onDestroyView unregistered it.
            eventBus.register(this);
        }
    }
}
