/*
 * Lets the user enter a new odometer reading in kilometres for the current vehicle. onViewCreated
 * disables input, loads the current vehicle, then fills the field with the passed reading or
 * leaves it empty for a first entry. Text changes keep submit enabled only for one to six
 * characters. Submitting stores the reading in meters with a UTC timestamp on the vehicle and
 * updates it through VehicleQueries. The vehicle is saved locally when the update reports a
 * change, and OdometerChangedEvent is posted before and after the update.
 */
package com.lantalio.connectedcar.fragments.odometer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.textfield.TextInputLayout;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.data.units.UnitConverter;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.data.queries.VehicleQueries;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.OdometerChangedEvent;

import org.joda.time.DateTime;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;

public class UpdateOdometerFragment extends AbstractRootFragment {
    protected EventBus eventBus;
    protected VehicleQueries vehicleQuery;
    protected UnitConverter odometerConverter;

    @BindView(R.id.update_odometer_container)
    TextInputLayout editTextInputLayout;

    @BindView(R.id.update_odometer_field)
    protected EditText odometerField;

    @BindView(R.id.update_odometer_message)
    protected TextView odometerText;

    @BindView(R.id.update_odometer_submit_button)
    protected Button submitButton;

    /**
     * For example, "123456" enables submit with no error, "1234567" shows the error and disables
     * submit, and an empty field disables submit with no error.
     */
    @OnTextChanged(R.id.update_odometer_field)
    protected void onOdometerTextChanged(CharSequence text) {
        // The submit button needs a non-empty field. The length error is shown and also disables
        // submit.
        submitButton.setEnabled(!text.toString().isEmpty() && text.length() <= 6);
        editTextInputLayout.setError(text.length() > 6 ? getString(R.string.odometer_edit_error_label) : "");
    }

    @OnClick(R.id.update_odometer_submit_button)
    protected void onSubmitButtonClicked() {
        if (!odometerField.getText().toString().isEmpty()) {
            // Typed kilometres; the first event carries this value with both boolean arguments
            // false, before any update is attempted.
            final Integer odometerReading = Integer.parseInt((odometerField.getText().toString()));
            odometerField.clearFocus();
            eventBus.post(new OdometerChangedEvent(odometerReading, null, false, false));

            // Kilometres to meters for storage, e.g. 54321 km becomes 54,321,000 m.
            final int odometerReadingMeters = odometerConverter.kilometersToMeters(odometerReading).intValue();

            vehicle.seedOdometer = odometerReadingMeters;
            vehicle.seedOdometerTimestamp = DateTime.now(org.joda.time.DateTimeZone.UTC).toDate();
            vehicleQuery.updateVehicle(new ResultCallback2<Boolean, DataLoadFailureReason>() {

                @Override
                public void handleSuccess(Boolean modified, ResultToken token) {
                    // Saved locally only when the update reports a change; the event goes out
                    // either way, with modified as its last argument.
                    if (modified) {
                        vehicle.save();
                    }
                    eventBus.post(new OdometerChangedEvent(odometerReadingMeters, vehicle.seedOdometerTimestamp, true, modified));
                }

                @Override
                public void handleFailure(DataLoadFailureReason reason, ResultToken token) {
                    // On failure the event carries the kilometre reading and false as its last
                    // argument.
                    eventBus.post(new OdometerChangedEvent(odometerReading, null, true, false));
                }

            }, vehicle, false);
        }
    }

    /**
     * Null until getCurrentVehicleIfAny succeeds; submit writes the seed onto it.
     */
    protected Vehicle vehicle;

    private void disableInputs() {
        odometerField.setEnabled(false);
        submitButton.setEnabled(false);
    }

    public static UpdateOdometerFragment newInstance(Integer odometerValue) {
        final UpdateOdometerFragment fragment = new UpdateOdometerFragment();
        final Bundle args = new Bundle();
        // Read back in onViewCreated with getInt, which returns 0 when the key is missing.
        args.putInt("ARGUMENT_EDIT_ODOMETER_VALUE", odometerValue);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inject(AppInjector appInjector) {
        appInjector.inject(this);
    }

    void showOdometer(Integer odometerValue) {
        odometerText.setText(getString(R.string.update_odometer_item_title));
        // Same rounding and single wrap past 999999 as the odometer dialog but without zero
        // padding, e.g. 54,321,000 m shows as 54321.
        int odometerKm = (int) Math.round(odometerConverter.metersToKilometers((double) odometerValue));
        if (odometerKm > 999999) {
            odometerKm -= 1000000;
        }
        odometerField.setText(String.format("%d", odometerKm));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_update_odometer, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        odometerField.requestFocus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The field and button stay off until the vehicle query answers, so submit cannot run
        // before vehicle is assigned.
        disableInputs();
        final Integer odometerValue = getArguments().getInt("ARGUMENT_EDIT_ODOMETER_VALUE");
        vehicleQuery.getCurrentVehicleIfAny(new ResultCallback2<Vehicle, DataLoadFailureReason>() {
            @Override
            public void handleFailure(DataLoadFailureReason reason, ResultToken token) {
                // On failure the field is cleared and both inputs stay disabled.
                odometerField.setText(null);
                odometerField.setEnabled(false);
                submitButton.setEnabled(false);
            }

            @Override
            public void handleSuccess(Vehicle payload, ResultToken token) {
                vehicle = payload;
                // Neither odometer nor seed odometer is known, so offer to add one
                if (vehicle.odometer == null && vehicle.seedOdometer == null) {
                    odometerText.setText(getString(R.string.add_odometer_item_title));
                    odometerField.setText(null);
                } else {
                    showOdometer(odometerValue);
                }

                odometerField.setEnabled(true);
                // Submit starts enabled only when the field received a value; after a first-entry
                // empty field it waits for typing.
                submitButton.setEnabled(odometerField.getText() != null && !odometerField.getText().toString().isEmpty());
            }
        });
    }
}
