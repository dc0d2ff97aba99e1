/*
 * Lets the user rename the current vehicle. The field and the submit button stay disabled until
 * VehicleQueries returns a vehicle, which is stored in the fragment and used to fill the field. On
 * submit the name is written into that vehicle object and sent with updateVehicle. A
 * VehicleNameChangedEvent is posted before the request, and another when the result comes in. The
 * vehicle is saved locally only after a successful update.
 */
package com.lantalio.connectedcar.fragments.settings;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.data.queries.VehicleQueries;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.registration.RegistrationFormFragment;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleNameChangedEvent;

import javax.inject.Inject;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;

public class NameMyCarFragment extends AbstractRootFragment {

    @Inject protected EventBus eventBus;
    @Inject protected VehicleQueries vehicleQuery;

    @BindView(R.id.change_car_name_field) protected EditText carNameField;
    @BindView(R.id.change_car_name_submit_button) protected Button submitButton;

    /**
     * Stays null until the current-vehicle query succeeds; the submit button is enabled only on
     * that path, so onSubmitButtonClicked can rely on it being set.
     */
    protected Vehicle vehicle;

    public static NameMyCarFragment newInstance() {
        return new NameMyCarFragment();
    }

    @Override
    protected void inject(AppInjector appInjector) {
        appInjector.inject(this);
    }

    /**
     * Both inputs start disabled so nothing can be submitted before a vehicle is loaded. The
     * length filter caps input at the limit that the registration form also uses, and it replaces
     * any filters set on the field before.
     */
    private void configureInputs() {
        carNameField.setEnabled(false);
        submitButton.setEnabled(false);
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(RegistrationFormFragment.NAME_MY_CAR_MAX_LENGTH);
        carNameField.setFilters(filterArray);
    }

    @Override
    public android.view.View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_name_my_car, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests focus on every resume, not only the first one.
        carNameField.requestFocus();
    }

    @OnClick(R.id.change_car_name_submit_button)
    protected void onSubmitButtonClicked() {
        final String carName = carNameField.getText().toString();
        // Clearing focus before posting the pending event takes the cursor out of the field while
        // the request runs.
        carNameField.clearFocus();
        eventBus.post(new VehicleNameChangedEvent(carName, false, false));

        // The name is assigned to the in-memory vehicle before the request, so the object holds
        // the new name whatever the outcome. vehicle.save() only decides whether the change is
        // also stored locally.
        vehicle.name = carName;
        vehicleQuery.updateVehicle(
                new ResultCallback2<Boolean, DataLoadFailureReason>() {
                    @Override
                    public void handleFailure(@NonNull DataLoadFailureReason reason, @NonNull ResultToken cancellationToken) {
                        eventBus.post(new VehicleNameChangedEvent(carName, true, false));
                    }

                    @Override
                    public void handleSuccess(@NonNull Boolean success, @NonNull ResultToken cancellationToken) {
                        // With success false the event still carries true as its second flag, but
                        // no local save takes place.
                        if (success) {
                            vehicle.save();
                        }
                        eventBus.post(new VehicleNameChangedEvent(carName, true, success));

                    }
                },
                vehicle,
                true);
    }

    @Override
    public void onViewCreated(final android.view.View view, final @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        configureInputs();

        // When there is no vehicle or loading fails, the field is emptied and both inputs stay
        // disabled. On success they are filled and enabled, which is the only path that allows a
        // submit.
        vehicleQuery.getCurrentVehicleIfAny(new ResultCallback2<Vehicle, DataLoadFailureReason>() {
            @Override
            public void handleFailure(@NonNull DataLoadFailureReason reason, @NonNull ResultToken cancellationToken) {
                carNameField.setText(null);
                carNameField.setEnabled(false);
                submitButton.setEnabled(false);
            }

            @Override
            public void handleSuccess(@NonNull Vehicle val, @NonNull ResultToken cancellationToken) {
                vehicle = val;
                carNameField.setText(vehicle.name);
                carNameField.setEnabled(true);
                submitButton.setEnabled(true);
            }
        });
    }
}
