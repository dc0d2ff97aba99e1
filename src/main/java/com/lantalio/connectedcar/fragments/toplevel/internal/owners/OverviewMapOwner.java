/*
 * Drives the overview screen's static map and location row from the device location held by a
 * StateCoordinator. bind stores the views and coordinator, registers on the bus, routes clicks on
 * the row and map to a here-to-there navigation request, hooks itself into MapsHelper as the
 * annotation notifier and lays out once without animation. updateLayout adds or removes the
 * location row, blanks it while busy, and otherwise shows the map, the suburb and a last-updated
 * time. Loading-state changes rerun it with animation; view binds and refresh rerun it without.
 * handleUnbind unregisters, clears the bus and coordinator and detaches from MapsHelper.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import android.animation.LayoutTransition;
import android.app.Fragment;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.Owner;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.core.helpers.maps.MapsHelper;
import com.lantalio.connectedcar.data.models.Device;
import com.lantalio.connectedcar.data.models.Location;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.LoadingStateChangedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ViewBindEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ViewUnbindEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.NavigationHandler;
import com.lantalio.connectedcar.helpers.ui.TimeFormatHelper;
import com.lantalio.connectedcar.views.OverviewStaticMapView;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OverviewMapOwner implements Owner, MapsHelper.MapsAnnotationClickNotifier {

    /**
     * Injected by OverviewMapOwnerMembersInjector; bind and handleUnbind call it without a null
     * check, so it must be set before either runs.
     */
    protected MapsHelper mapsHelper;
    @Nullable
    private EventBus eventBus;
    @Nullable
    private StateCoordinator coordinator;
    @Nullable
    private Fragment fragment;
    @Nullable
    private ViewGroup container;
    @Nullable
    private ViewGroup locationRow;
    @Nullable
    private TextView addressText;
    @Nullable
    private TextView timestampText;
    @Nullable
    private OverviewStaticMapView mapView;

    public void bind(final EventBus eventBus,
                     final StateCoordinator coordinator,
                     Fragment fragment,
                     ViewGroup container,
                     ViewGroup locationRow,
                     TextView addressText,
                     TextView timestampText,
                     final OverviewStaticMapView mapView) {

        this.eventBus = eventBus;
        this.coordinator = coordinator;
        this.fragment = fragment;
        this.container = container;
        this.locationRow = locationRow;
        this.addressText = addressText;
        this.timestampText = timestampText;
        this.mapView = mapView;

        if (eventBus != null) {
            eventBus.register(this);
        }

        // The listeners are wired only when locationRow is given, and mapView is then used
        // unchecked, so it must be non-null whenever locationRow is.
        if (locationRow != null) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (eventBus == null) {
                        return;
                    }
                    eventBus.post(new NavigationHandler.NavigationRequestedEvent(NavigationHandler.NavigationRequestedEvent.NavigationTarget.HERE_TO_THERE));
                }
            };
            locationRow.setOnClickListener(listener);
            mapView.setOnClickListener(listener);
        }

        mapsHelper.setAnnotationClickNotifier(this);

        // Lays out without animation, so the container's transition is dropped for these view
        // changes and installed again afterwards.
        updateLayout(false);
    }

    /**
     * Returns early if the coordinator or any of the views it edits is missing, which also makes
     * it a no-op once handleUnbind has cleared the coordinator.
     */
    private void updateLayout(final boolean animated) {

        if (coordinator == null
                || container == null
                || locationRow == null
                || addressText == null
                || timestampText == null) {
            return;
        }

        final Device device = coordinator.getDevice();

        // Dropping the transition keeps non-animated adds and removals instant. A new
        // LayoutTransition is set again on the busy and no-data exits and at the end.
        if (!animated) {
            container.setLayoutTransition(null);
        }

        if (coordinator.hasDeviceLocation()) {
            // addView throws if the child already has a parent, so the row is inserted at index 0
            // only while it is detached.
            if (locationRow.getParent() == null) {
                container.addView(locationRow, 0);
            }
            // While the coordinator is busy, the pin is hidden and both texts are blanked instead
            // of keeping stale values.
            if (coordinator.isBusy()) {
                if (mapView != null) {
                    mapView.hidePin(animated);
                }
                addressText.setText(null);
                timestampText.setText(null);
                if (!animated) {
                    container.setLayoutTransition(new LayoutTransition());
                }
                return;
            }
            // With a known location, the map pin is shown and only the suburb of the address is
            // displayed; a missing address blanks the text.
            if (device != null && device.lastKnownLocation != null) {
                updateMap(animated);
                if (device.address == null) {
                    addressText.setText(null);
                } else {
                    addressText.setText(device.address.suburb);
                }
                updateTimestamp();
            } else {
                // The device has no last known location here, so the row stays and its texts keep
                // their previous values.
                if (!animated) {
                    container.setLayoutTransition(new LayoutTransition());
                }
                return;
            }
        } else {
            // Without a device location the row is removed; removeView does nothing if the row is
            // already detached.
            container.removeView(locationRow);
        }
        if (!animated) {
            container.setLayoutTransition(new LayoutTransition());
        }
    }

    /**
     * Shows the device position for the coordinator's vehicle. Animated updates wait 600 ms and
     * check the coordinator again inside the runnable, so a callback that fires after handleUnbind
     * does nothing; the device and vehicle it uses are the ones read before the delay.
     */
    private void updateMap(final boolean animated) {
        if (coordinator == null || fragment == null || mapView == null) {
            return;
        }

        final Device device = coordinator.getDevice();
        if (device == null || device.lastKnownLocation == null) {
            return;
        }

        final Vehicle vehicle = coordinator.getVehicle();
        if (animated) {
            mapView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (coordinator != null) {
                        mapView.showLocation(mapsHelper, fragment.getActivity(), vehicle.vehicleId, device.lastKnownLocation.latitude, device.lastKnownLocation.longitude, true);
                    }
                }
            }, 600);
        } else {
            mapView.showLocation(mapsHelper, fragment.getActivity(), vehicle.vehicleId, device.lastKnownLocation.latitude, device.lastKnownLocation.longitude, false);
        }
    }

    /**
     * Public entry point that redoes the layout without animation.
     */
    public void refresh() {
        updateLayout(false);
    }

    @Override
    @Subscribe
    public void handleOnResume(OnResumeEvent event) {

    }

    @Override
    @Subscribe
    public void handleOnPause(OnPauseEvent event) {

    }

    /**
     * The view fields are kept, but with the coordinator null both updateLayout and any pending
     * map runnable do nothing.
     */
    @Override
    @Subscribe
    public void handleUnbind(UnbindEvent event) {

        if (eventBus != null) {
            eventBus.unregister(this);
        }
        eventBus = null;
        coordinator = null;

        mapsHelper.setAnnotationClickNotifier(null);
    }

    @Subscribe
    public void handleViewBind(ViewBindEvent event) {
        updateLayout(false);
    }

    @Subscribe
    public void handleViewUnbind(ViewUnbindEvent event) {
        handleUnbind(null);
    }

    @Override
    public void annotationWithIdentifierClicked(String markerIdentifier) {

    }

    /**
     * Only this path animates: the container keeps its transition and the map update is delayed.
     */
    @Subscribe
    public void handleLoadingStateChanged(final LoadingStateChangedEvent event) {
        updateLayout(true);
    }

    /**
     * Reads coordinator and timestampText without checks, so callers must make sure both are set,
     * as updateLayout does. The time comes from the location's own timestamp and falls back to
     * device.lastUpdatedDate, read as UTC; if both are null, Joda treats the null instant as now.
     */
    public void updateTimestamp() {

        Device device = coordinator.getDevice();
        DateTime dateTime = null;

        if (device == null) {
            timestampText.setText(null);
        } else {
            Location location = device.lastKnownLocation;
            if (location == null) {
                timestampText.setText(null);
            } else {
                final Date locationTimestamp = location.locationTimestamp;
                dateTime = new DateTime((locationTimestamp == null) ? device.lastUpdatedDate : locationTimestamp, DateTimeZone.UTC);
                if (fragment == null) {
                    timestampText.setText(null);
                } else {
                    final Resources resources = fragment.getResources();
                    timestampText.setText(TimeFormatHelper.formatLastUpdated(resources, dateTime));
                }
            }
        }
    }
}
