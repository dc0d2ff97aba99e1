/*
 * Shows a map screen that locates the car held in the device field. newInstance stores the device
 * and a weakly held navigation listener, the members injector fills the helper fields, and the
 * view binding wires the title, direction button, menu and click handlers. After the view is
 * created, onViewCreated sets the subtitle and pin resource, then setUpMap opens the map. When the
 * region zoom reports success, updateView pushes the device into the subtitle, the map pin, the
 * location title and the direction button. The floating menu buttons recenter the map on the car
 * or on the user, and the map lifecycle calls are passed on to the maps helper.
 */
package com.lantalio.connectedcar.fragments.findmycar;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.clans.fab.FloatingActionMenu;
import com.lantalio.connectedcar.core.AppConstants;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;
import com.lantalio.connectedcar.core.helpers.maps.MapsHelper;
import com.lantalio.connectedcar.data.models.Address;
import com.lantalio.connectedcar.data.models.Device;
import com.lantalio.connectedcar.data.models.Location;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.heretothere.NavigationListener;
import com.lantalio.connectedcar.helpers.ui.PermissionsHelper;
import com.lantalio.connectedcar.helpers.utils.ImageIoHelpers;
import com.lantalio.connectedcar.ui.RouteDistanceFormatter;
import com.lantalio.connectedcar.views.CustomVehiclePinView;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.anwb.android.connectedcar.R;

/**
 * Most methods here use mapsHelper, permissionsHelper, zone and analyticsTracker without null
 * checks, so these fields are expected to be set by injection before the view is created. Only
 * setUpMap and the lifecycle forwarders guard against a missing maps helper.
 */
public class FindMyCarFragment extends AbstractRootFragment {
    /**
     * Set only by newInstance. A null device makes updateView show the updating state instead of
     * applying location data.
     */
    private Device device;
    protected MapsHelper mapsHelper;
    private MapsHelper.Annotation annotation;
    /**
     * Held weakly so the fragment does not keep the host listener alive. Every use checks both the
     * reference and its target for null.
     */
    private WeakReference<NavigationListener> navigationListener;
    protected RouteDistanceFormatter uiHelper;
    /**
     * Filled by the view binding from resources. onViewCreated uses it as the subtitle when no
     * device update date is known.
     */
    @BindString(R.string.nav_title_updating) protected String updatingNavTitle;
    @BindView(R.id.fmc_car_location_title) protected TextView locationTitle;
    @BindView(R.id.fmc_get_direction_button) protected Button getDirectionButton;
    @BindView(R.id.fmc_float_action_menu) protected FloatingActionMenu menu;
    /**
     * Time zone that update timestamps are shifted into before updateSubtitle formats them.
     */
    protected DateTimeZone zone;
    protected AnalyticsTracker analyticsTracker;
    protected PermissionsHelper permissionsHelper;
    /**
     * The most recent location permission request, made either by centerOnDevice or by the map
     * callback. onRequestPermissionsResult reads its status to decide whether to fetch the current
     * location.
     */
    private PermissionsHelper.PermissionTask permissionTask;

    /**
     * Stays false until the map zoom callback runs. After that, applyDevice also moves the camera
     * onto the car.
     */
    private boolean centerOnUpdate;
    /**
     * Drawable used for the map pin. It is set in onViewCreated before setUpMap, so any annotation
     * created later uses it.
     */
    private int pinResId;
    Bitmap pinBitmap;

    public FindMyCarFragment() {
        // the pin image handler is created here but not kept
        new ImageIoHelpers.ImageIoDoneHandler() {
            @Override
            public void handleComplete(Drawable result) {
                if(result != null)
                {
                    CustomVehiclePinView pinView = new CustomVehiclePinView(getActivity());
                    pinView.setVehicleImage(result);
                    pinBitmap = pinView.captureBitmap();
                    updateView();
                }
            }
        };
    }


    /**
     * Only the device and the listener are kept; navtitle and navSubTitle are not stored. The
     * listener is wrapped in a WeakReference even when it is null, so navigationListener itself is
     * never null for fragments built here.
     */
    public static FindMyCarFragment newInstance(Device device, String navtitle, String navSubTitle, NavigationListener navigationListener) {
        FindMyCarFragment fragment = new FindMyCarFragment();
        fragment.device = device;
        fragment.navigationListener = new WeakReference<>(navigationListener);
        return fragment;
    }

    /**
     * Checks three cases in order. A missing permission starts a permission request. Disabled
     * location services show a dialog that offers the system location settings. Only when neither
     * applies does the camera move to the car, and then only if the car has a last known location.
     */
    private void centerOnDevice(final Device device) {
        if (shouldRequestLocationPermission()) {
            permissionTask = permissionsHelper.requestPermissions(this, 0,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        } else if (!isLocationEnabled()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.permissions_location_not_granted)
                    .setMessage(R.string.permissions_location_text)
                    .setPositiveButton(R.string.error_alert_ok_button_title, (d,a) -> getActivity().startActivity(
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                    .setNegativeButton(R.string.error_cancel_button, null)
                    .show();
        } else {
            if(device != null && device.lastKnownLocation != null) {
                mapsHelper.moveCamera(device.lastKnownLocation.latitude, device.lastKnownLocation.longitude, 15);
            }
        }
    }

    /**
     * Sets the host subtitle to the last update time, or clears it when there is no device or no
     * location. The time is the location timestamp when present, otherwise the device's
     * lastUpdatedDate.
     */
    private void updateSubtitle(Device device) {
        NavigationListener navigationListener = this.navigationListener == null ? null : this.navigationListener.get();
        if (navigationListener == null) {
            return;
        }

        if (device == null) {
            navigationListener.setNavigationSubtitle(null);
            return;
        }

        if (device.lastKnownLocation == null) {
            navigationListener.setNavigationSubtitle(null);
            return;
        }

        Date updateTime = device.lastKnownLocation.locationTimestamp == null ? device.lastUpdatedDate : device.lastKnownLocation.locationTimestamp;
        // The instant is read as UTC and then shown in the injected zone. For example, 12:00 UTC
        // with zone Europe/Amsterdam in summer prints as 14:00.
        DateTime lastUpdateZoned = new DateTime(updateTime, DateTimeZone.UTC)
                                .withZone(this.zone);

        navigationListener.setNavigationSubtitle(getString(R.string.nav_title_updated, AppConstants.dateTimeFormat.print(lastUpdateZoned)));
    }

    /**
     * Creates the map pin on the first call and moves the existing pin on later calls. It does
     * nothing unless the device has a location with both coordinates set.
     */
    private void updateAnnotation(Device device) {
        if (device == null) {
            return;
        }

        // Update Annotations
        if (device.lastKnownLocation == null) {
            return;
        }

        if (device.lastKnownLocation.latitude == null || device.lastKnownLocation.longitude == null) {
            return;
        }

        // createAnnotation reads this.device rather than the parameter. The only caller,
        // applyDevice, passes this.device, so the two match.
        if (annotation == null) {
            createAnnotation();
        }
        else {
            // Update location
            annotation.latitude = device.lastKnownLocation.latitude;
            annotation.longitude = device.lastKnownLocation.longitude;
            // showAnnotation is called after the coordinates change so the map shows the pin at
            // its new position.
            mapsHelper.showAnnotation(annotation, getActivity());
        }
    }

    /**
     * Builds the car location text. An address moniker wins if present. Otherwise the text is
     * "number street, suburb", built from whichever parts are non-empty. If that still yields
     * nothing, the locality from a reverse geocode is used.
     */
    private void updateLocationTitle(Device device) {
        if (device == null || device.lastKnownLocation == null) {
            return;
        }

        if (device.lastKnownLocation.latitude == null || device.lastKnownLocation.longitude == null) {
            return;
        }

        StringBuffer sb = new StringBuffer();

        Address address = device.address;
        if (address != null) {
            // print address...
            if (!TextUtils.isEmpty(address.moniker)) {
                sb.append(address.moniker);
            }
            else {
                // The street number is only used together with a street name. Example: number 12,
                // street Main and suburb Centre give "12 Main, Centre".
                if (!TextUtils.isEmpty(address.streetName)) {
                    if (!TextUtils.isEmpty(address.streetNumber)) {
                        sb.append(address.streetNumber).append(' ');
                    }

                    sb.append(address.streetName);
                }

                // The comma is added only when street text comes first, so a lone suburb Centre
                // gives just "Centre".
                if (!TextUtils.isEmpty(address.suburb)) {
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }

                    sb.append(address.suburb);
                }
            }
        }

        // The geocoder runs only when the device address produced no text, and it asks for at most
        // one result. An IOException leaves the list null, so the title ends up empty.
        if (sb.length() <= 0) {
            List<android.location.Address> addressList = null;
            try {
               addressList = new Geocoder(getActivity()).getFromLocation(device.lastKnownLocation.latitude, device.lastKnownLocation.longitude, 1);
            } catch (IOException e) {
                // do nothing
            }

            if (addressList != null && !addressList.isEmpty()) {
                String locality = addressList.get(0).getLocality();
                if (locality != null) {
                    sb.append(locality);
                }
            }
        }

        // Even an empty buffer is set, which replaces the earlier "updating" text with a blank
        // title.
        this.locationTitle.setText(sb);
    }

    /**
     * Uses the maps helper's cached last location when one exists. Otherwise it requests the
     * current location and moves the camera in the callback, ignoring failures and null locations.
     */
    private void centerOnUser() {
        if (mapsHelper.getLastLocation() == null) {
            mapsHelper.getCurrentLocation(new ResultCallback2<android.location.Location, Void>() {
                @Override
                public void handleFailure(Void error, ResultToken resultToken) {
                }

                @Override
                public void handleSuccess(android.location.Location location, ResultToken token) {
                    if (location == null)
                        return;

                    mapsHelper.moveCamera(location.getLatitude(), location.getLongitude(), 15);
                }
            });
        }

        else {
            mapsHelper.moveCamera(mapsHelper.getLastLocation().getLatitude(), mapsHelper.getLastLocation().getLongitude(), 15);
        }
    }


    /**
     * Returns false whenever fine or coarse location is already granted. Without either
     * permission, it returns true below API 23, and from API 23 only when the system says a
     * rationale should be shown for fine location.
     */
    private boolean shouldRequestLocationPermission() {
        final boolean hasPermission =
                permissionsHelper.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                        || permissionsHelper.hasPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);

        if (hasPermission) {
            return false;
        }

        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Placeholder state shown while no device is set. The direction button is disabled because
     * getDirectionClicked reads the device location.
     */
    private void showLocationUpdating() {
        // reset elements
       getDirectionButton.setEnabled(false);
       this.locationTitle.setText(R.string.fmc_car_location_updating_title);
    }

    /**
     * Requires a non-null device, which updateView guarantees. The direction button is enabled
     * only once the car has a location. The camera follows the car only after the map callback has
     * set centerOnUpdate.
     */
    private void applyDevice() {
        updateSubtitle(this.device);

        updateAnnotation(this.device);

        updateLocationTitle(this.device);

        if (this.device.lastKnownLocation != null) {
            getDirectionButton.setEnabled(true);

            if (centerOnUpdate) {
                mapsHelper.moveCamera(this.device.lastKnownLocation.latitude, this.device.lastKnownLocation.longitude, 15);
            }
        }
    }

    /**
     * Passes pinResId for both pin drawable arguments and the same 0.5 value for the four float
     * arguments. It reads this.device directly, so it must only run after updateAnnotation has
     * checked both coordinates.
     */
    private void createAnnotation() {
        annotation = mapsHelper.createAnnotation(
                                        this.device.lastKnownLocation.latitude,
                                        this.device.lastKnownLocation.longitude,
                            false,
                    pinResId,
                                        pinResId,
                                        0.5F, 0.5F, 0.5F, 0.5F,
                                        getActivity());
    }

    /**
     * Does nothing when no maps helper was injected. Otherwise it shows the map in the layout's
     * map view. It then zooms to the car's coordinates at zoom 15, or to 0,0 at zoom 0 when the
     * car location is unknown.
     */
    public void setUpMap(View view, Bundle savedInstanceState) {
        if (mapsHelper == null)
            return;

        mapsHelper.showMap(getActivity(),
                getChildFragmentManager(),
                view,
                R.id.ht_home_map_view,
                savedInstanceState);

        double lat = 0;
        double lon = 0;
        double zoom = 0;

        if (device != null && device.lastKnownLocation != null) {
            lat = device.lastKnownLocation.latitude;
            lon = device.lastKnownLocation.longitude;
            zoom = 15;
        }

        // The callback enables camera following even when zooming failed. Only on success does it
        // refresh the view. It then either requests location permission or, if permission is
        // already granted, asks for the current location with no callback.
        mapsHelper.zoomToRegion(getActivity(),  (success, errorDialog) -> {
                        centerOnUpdate = true;
                        if (success) {
                            updateView();
                            if (!permissionsHelper.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                                    && !permissionsHelper.hasPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {

                                permissionTask = permissionsHelper.requestPermissions(this, 0,
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION);
                            }
                            else {
                                mapsHelper.getCurrentLocation(null);
                            }
                        }
                }, lat, lon, zoom);
    }

    @Override
    protected void inject(AppInjector injector) {
        injector.inject(this);
    }

    /**
     * From API 19, it reads the location mode setting; a missing setting counts as disabled and
     * any mode other than off counts as enabled. Below API 19, any non-empty allowed-providers
     * string counts as enabled.
     */
    public boolean isLocationEnabled() {
        Context context = getActivity();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode;
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                return false;
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        }
        else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /** helpers **/
    void updateView() {
        // Central refresh point, called from onViewCreated, the map callback and the pin image
        // handler. A null device shows the updating state; otherwise every device-driven view is
        // refreshed.
        if (device == null) {
            showLocationUpdating();
        }
        else {
            applyDevice();
        }
    }

    /** event handlers **/
    @OnClick(R.id.fmc_get_direction_button)
    public void getDirectionClicked() {

        // Locale.ENGLISH makes the coordinates use a dot as the decimal separator. %f prints six
        // decimals, so 52.1 becomes 52.100000.
        String navigationString = String.format(Locale.ENGLISH,
                "google.navigation:q=%f,%f&mode=w",
                device.lastKnownLocation.latitude, device.lastKnownLocation.longitude);

        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(navigationString));
        // The intent is limited to the Google Maps package, so resolveActivity returns null when
        // no activity in that package can handle it.
        intent.setPackage("com.google.android.apps.maps");

        // The click is tracked before checking whether navigation can start, so it is recorded in
        // both outcomes.
        analyticsTracker.trackEvent(AppSection.FIND_MY_CAR,
                ScreenName.FIND_MY_CAR,
                UiElement.GET_DIRECTIONS_BUTTON, EventAction.CLICKED);

        // With no handler, a dialog explains that no maps app is available. Its button dismisses
        // the dialog and records a separate analytics event.
        if(intent.resolveActivity(getActivity().getPackageManager()) == null) {
            new MaterialDialog.Builder(getActivity()).title(R.string.fmc_no_maps_error_title)
                             .content(R.string.fmc_no_maps_error_message)
                             .positiveColorRes(R.color.colorAccent)
                             .positiveText(R.string.fmc_no_maps_error_button_label)
                             .onPositive((d, a) -> {
                                            d.dismiss();
                                            analyticsTracker.trackEvent(AppSection.FIND_MY_CAR,
                                                    ScreenName.FIND_MY_CAR,
                                            UiElement.NO_MAPS_OK_BUTTON, EventAction.CLICKED);
                                        } ).show();
            return;
        }
        else {
            startActivity(intent);
        }
    }

    @OnClick(R.id.fmc_float_action_button_center_device)
    public void onCenterOnDeviceClicked() {
        // The event is recorded after the attempt, whether the camera moved or a permission
        // request or settings dialog appeared instead.
        centerOnDevice(this.device);
        analyticsTracker.trackEvent(AppSection.FIND_MY_CAR,
                ScreenName.FIND_MY_CAR,
                UiElement.CENTER_ON_CAR_BUTTON, EventAction.CLICKED);
    }

    @OnClick(R.id.fmc_float_action_button_center_user)
    public void onCenterOnUserClicked() {
        centerOnUser();
        analyticsTracker.trackEvent(AppSection.FIND_MY_CAR,
                ScreenName.FIND_MY_CAR,
                UiElement.CENTER_ON_USER_BUTTON, EventAction.CLICKED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_my_car, container, false);
    }

    @Override
    public void onDestroyView() {
        // The maps helper is destroyed before the base class tears down the view.
        if(mapsHelper != null) {
            mapsHelper.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if(mapsHelper != null) {
            mapsHelper.onLowMemory();
        }
    }

    @Override
    public void onPause() {
        if(mapsHelper != null) {
            mapsHelper.onPause();
        }
        super.onPause();
    }

    /**
     * The result goes to permissionsHelper first so it can update the pending task. Then, if the
     * last request made here was granted fully or partly, the current location is fetched.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionsHelper.completeTask(requestCode, permissions, grantResults);

        if(permissionTask == null)
            return;

        if(permissionTask.getStatus() == PermissionsHelper.PermissionTaskStatus.GRANTED_PARTIAL ||
                permissionTask.getStatus() == PermissionsHelper.PermissionTaskStatus.GRANTED_FULL) {
            mapsHelper.getCurrentLocation(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mapsHelper != null) {
            mapsHelper.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mapsHelper != null) {
            // Map state is saved into the bundle that setUpMap later passes to showMap when the
            // fragment is recreated.
            mapsHelper.onSaveInstanceState(outState);
        }
    }

    /**
     * Without a live navigation listener, it returns before the menu, subtitle, pin resource and
     * map are set up. The first subtitle formats lastUpdatedDate in the default zone rather than
     * the injected one. updateSubtitle replaces it when updateView applies a device.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (navigationListener == null) {
            return;
        }

        NavigationListener navigationListener = this.navigationListener.get();
        if (navigationListener == null) {
            return;
        }

        navigationListener.updateNavigation(false, true);

        // The icon is chosen from the state before toggling: an open menu gets the rest icon as it
        // closes, and a closed menu gets the close icon as it opens.
        menu.setOnMenuButtonClickListener(v -> {
            if (menu.isOpened())
                menu.getMenuIconView().setImageResource(R.drawable.ic_findmycar_fab_rest);
            else
                menu.getMenuIconView().setImageResource(R.drawable.ic_findmycar_fab_close);

            menu.toggle(true);
        });

        String navSubtitle = device != null && device.lastUpdatedDate != null
                ? getString(R.string.nav_title_updated, AppConstants.dateTimeFormat.print(new DateTime(device.lastUpdatedDate)))
                : updatingNavTitle;
        navigationListener.setNavigationSubtitle(navSubtitle);

        // Must be set before setUpMap so the pin created in the map callback uses this drawable.
        pinResId = R.drawable.pin_mycar;

        setUpMap(view, savedInstanceState);
        // Runs straight after setUpMap, so the texts are filled without waiting for the map zoom
        // callback.
        updateView();
    }
}
