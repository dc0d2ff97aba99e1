/*
 * Lets the user rename the current vehicle and give it a picture. Loading the vehicle fills and
 * enables the name field and loads the vehicle's stored image into imageDoneHandler. Tapping the
 * image checks the storage permission, then opens an EasyImage chooser. The picked file is
 * decoded, saved and shown through the same handler, which keeps the bitmap because imageChanged
 * is set. On submit that bitmap is saved under the vehicle's id, and the name update follows the
 * same request and event flow as in NameMyCarFragment.
 */
package com.lantalio.connectedcar.fragments.settings;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.lantalio.connectedcar.helpers.utils.ImageIoHelpers;
import de.hdodenhof.circleimageview.CircleImageView;
import com.lantalio.connectedcar.views.FieldValidationLayout;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;

import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.DefaultCallback;

/**
 * The fragment is its own click listener, attached to the car image in onViewCreated.
 */
public class PersonalizeMyCarFragment extends AbstractRootFragment implements
        View.OnClickListener {
    @Inject
    protected EventBus eventBus;
    @Inject
    protected VehicleQueries vehicleQuery;

    @BindView(R.id.change_car_name_field) protected EditText carNameField;
    @BindView(R.id.change_car_name_submit_button) protected Button submitButton;
    @BindView(R.id.personalize_image) protected CircleImageView carImage;
    @BindView(R.id.personalize_scrollview) protected ScrollView personalizeScrollView;
    @BindView(R.id.car_name_field_layout) protected FieldValidationLayout carNameFieldLayout;

    protected Vehicle vehicle;

    /**
     * Set to true once an image has been picked. It decides whether the handler keeps a bitmap and
     * whether submit writes one, and nothing shown here resets it.
     */
    boolean imageChanged;
    /**
     * The bitmap that submit saves under the vehicle id; it is filled only by the handler, after a
     * pick.
     */
    Bitmap carBitmap;

    /**
     * Shared by two paths: the initial load and the save of a picked image. A null drawable shows
     * the placeholder. Any other drawable gets the branded border and is displayed, and only after
     * a pick is its bitmap kept for submit.
     */
    protected ImageIoHelpers.ImageIoDoneHandler imageDoneHandler = new ImageIoHelpers.ImageIoDoneHandler() {
        @Override
        public void handleComplete(Drawable drawable) {
            if (drawable == null) {
                carImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.overview_card_heretothere_empty));
            } else {
                carImage.setBorderWidth(6);
                carImage.setBorderColor(ContextCompat.getColor(getActivity(), R.color.colorBrandingPrimary));
                carImage.setImageDrawable(drawable);

                if (imageChanged) {
                    // This cast assumes the drawable produced by ImageIoHelpers is a
                    // BitmapDrawable.
                    carBitmap = ((BitmapDrawable)drawable).getBitmap();
                }
            }
        }
    };

    public static PersonalizeMyCarFragment newInstance() {
        return new PersonalizeMyCarFragment();
    }

    /**
     * Inputs start disabled until the vehicle has loaded; the length filter uses the same limit as
     * the registration form.
     */
    private void configureInputs() {
        carNameField.setEnabled(false);
        submitButton.setEnabled(false);
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(RegistrationFormFragment.NAME_MY_CAR_MAX_LENGTH);
        carNameField.setFilters(filterArray);
    }

    @Override
    protected void inject(AppInjector appInjector) {
        appInjector.inject(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_personalize_my_car, container, false);
    }

    private void pickImage() {
        EasyImage.openChooserWithGallery(this, null, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // EasyImage works out whether the activity result belongs to its chooser and then calls
        // one of the callbacks below.
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {

            }

            @Override
            public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {
                // If more than one file comes back, only the first one is used.
                if (imageFiles.size() > 0) {
                    File file = imageFiles.get(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // ARGB_8888 asks the decoder for a full-colour bitmap with alpha.
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap pickedBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

                    // Set before saveImage so that imageDoneHandler already sees it when saving
                    // completes, and so it keeps the new bitmap for submit.
                    imageChanged = true;

                    ImageIoHelpers.saveImage(
                            getActivity(),
                            file.getAbsolutePath(),
                            "carImage.jpg",
                            pickedBitmap,
                            imageDoneHandler);
                }
            }
        });
    }

    private void checkStoragePermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        // If the permission is already granted, the chooser opens at once. Otherwise a request is
        // made, and the chooser opens from onRequestPermissionsResult once the grant arrives.
        if ( permissionCheck == PackageManager.PERMISSION_GRANTED) {
            pickImage();
        } else {
            // The request code used here must match the one checked in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    1234);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String permissions[],
            int[] grantResults) {
        if (requestCode == 1234) {
            // An empty result array counts as a refusal, so the chooser opens only when the first
            // permission is explicitly granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                pickImage();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // This listener is attached only to carImage, so every click here comes from the car
        // image.
        checkStoragePermission();
    }

    @OnClick(R.id.change_car_name_submit_button)
    protected void onSubmitButtonClicked() {
        // The picked bitmap is written under the vehicle id before the name update starts; no
        // completion handler is passed, so nothing waits for this save.
        if (imageChanged) {
            ImageIoHelpers.saveImage(
                    getActivity(),
                    null,
                    vehicle.vehicleId,
                    carBitmap,
                    null);
        }

        final String carName = carNameField.getText().toString();
        carNameField.clearFocus();
        eventBus.post(new VehicleNameChangedEvent(carName, false, false));

        // The new name goes into the in-memory vehicle before the request and stays there even if
        // the update fails; vehicle.save() runs only on success.
        vehicle.name = carName;
        vehicleQuery.updateVehicle(
                new ResultCallback2<Boolean, DataLoadFailureReason>() {
                    @Override
                    public void handleFailure(@NonNull DataLoadFailureReason reason, @NonNull ResultToken cancellationToken) {
                        eventBus.post(new VehicleNameChangedEvent(carName, true, false));
                    }

                    @Override
                    public void handleSuccess(@NonNull Boolean success, @NonNull ResultToken cancellationToken) {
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

        // On success the inputs are enabled and the stored image is loaded. Because imageChanged
        // is still false at that point, the handler only displays it. On failure both inputs stay
        // disabled.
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

                ImageIoHelpers.loadImage(
                        getActivity(),
                        vehicle.vehicleId,
                        imageDoneHandler);
            }
        });

        // Returning false lets the scroll view go on handling the touch, so scrolling still works
        // while the keyboard is dismissed.
        personalizeScrollView.setOnTouchListener((v, event) -> {
            hideKeyboard();
            return false;
        });

        carImage.setOnClickListener(this);
    }

    private void hideKeyboard() {
        carNameField.clearFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token of the field's layout identifies the window whose soft keyboard is
        // hidden.
        imm.hideSoftInputFromWindow(carNameFieldLayout.getWindowToken(), 0);
    }
}
