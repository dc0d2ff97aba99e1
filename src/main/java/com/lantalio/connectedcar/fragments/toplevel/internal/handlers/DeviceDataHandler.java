/*
 * Loads the device record and the user's account information for the screen. bind stores the event
 * bus and coordinator, then fetches the device unless its data is under ten minutes old, and
 * fetches user information in every case; a refresh event forces both. Device results go out as
 * updating, updated or failed events, with a failed fetch falling back to the cached device, while
 * user information is written into settings. Only the device request token is kept, so only it is
 * detached on pause, delivered on resume and cancelled on unbind.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.handlers;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.api.models.dto.DtoUserInformation;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.events.Handler;
import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.data.models.Device;
import com.lantalio.connectedcar.data.queries.DeviceQueries;
import com.lantalio.connectedcar.data.queries.UserInformationQuery;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.DeviceDataUpdateFailedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.DeviceDataUpdatedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.DeviceDataUpdatingEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.OnRefreshRequestedEvent;
import com.lantalio.connectedcar.helpers.ui.UserInformationApplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.joda.time.DateTime;

/**
 * Handles loading device and user info data.
 */
public class DeviceDataHandler implements Handler
{
    protected DeviceQueries deviceQuery;
    protected EventBus globalEventBus;
    protected UserInformationQuery userInfoQuery;
    protected Settings settings;

    @Nullable EventBus eventBus;
    @Nullable ResultToken<Device, DataLoadFailureReason> deviceRequest;
    @Nullable private StateCoordinator coordinator;

    /**
     * Returns early when not bound, so eventBus and coordinator must be set before this is called.
     */
    private void requestDeviceUpdate(boolean force)
    {
        if(eventBus == null || coordinator == null)
        {
            return;
        }

        // Without force, skip the update if the device data was updated recently
        if (force || !coordinator.getDeviceDataTime().isAfter(DateTime.now().minusMinutes(10)))
        {
            // Reached when forced or when the stored time is not after now minus ten minutes: data
            // from 09:55 checked at 10:00 gives a 09:50 cutoff and is skipped, while data from
            // 09:45, or from exactly 09:50, is refetched.
            eventBus.post(new DeviceDataUpdatingEvent());
            // Only one fetch is tracked: the previous one is cancelled before its token is
            // overwritten.
            if(deviceRequest != null) deviceRequest.cancel();
            deviceRequest = deviceQuery.fetchDevice(new ResultCallback2<Device, DataLoadFailureReason>() {
                @Override
                public void handleSuccess(Device device, ResultToken token)
                {
                    deviceRequest = null;
                    // The handler may have been unbound while the fetch ran, and then the result
                    // is dropped.
                    if (eventBus == null)
                    {
                        return;
                    }
                    eventBus.post(new DeviceDataUpdatedEvent(device));
                }

                @Override
                public void handleFailure(DataLoadFailureReason error, ResultToken token)
                {
                    deviceRequest = null;
                    // On failure the cached device is loaded so listeners can still show
                    // something; this nested request is not stored, so pause and unbind do not
                    // affect it and only the eventBus checks stop it from posting.
                    deviceQuery.loadCachedDevice(new ResultCallback2<Device, DataLoadFailureReason>() {
                        @Override
                        public void handleSuccess(Device cachedDevice, ResultToken token)
                        {
                            if (eventBus == null)
                            {
                                return;
                            }
                            // Posts the original fetch error together with the cached device.
                            eventBus.post(new DeviceDataUpdateFailedEvent(error, cachedDevice));
                        }

                        @Override
                        public void handleFailure(DataLoadFailureReason error, ResultToken token)
                        {
                            if (eventBus == null)
                            {
                                return;
                            }
                            // Here error is the cache-load failure, which shadows the fetch error,
                            // so this event carries the cache failure reason and no device.
                            eventBus.post(new DeviceDataUpdateFailedEvent(error));
                        }
                    });
                }
            });
        }
    }

    private void requestUserInfo(boolean force)
    {
        if(eventBus == null || coordinator == null)
        {
            return;
        }

        // Information about the user is only fetched on bind or when a refresh is requested.
        if(force)
        {
            // The returned token is not kept, so this request is never detached or cancelled, and
            // its success path writes to settings without checking eventBus.
            userInfoQuery.fetchUserInformation(new ResultCallback2<DtoUserInformation, DataLoadFailureReason>() {
                @Override
                public void handleSuccess(DtoUserInformation userInfo, ResultToken token)
                {
                    // A null body is treated as an UNKNOWN failure, which, like every failure
                    // here, is ignored.
                    if(userInfo == null)
                    {
                        handleFailure(DataLoadFailureReason.UNKNOWN, token);
                        return;
                    }

                    UserInformationApplier.applyUserInformation(userInfo, settings);
                }

                @Override
                public void handleFailure(DataLoadFailureReason error, ResultToken token) {}
            });
        }
    }

    public void bind(EventBus eventBus, StateCoordinator coordinator)
    {
        // Fields are set before registering and requesting, because both request methods return
        // early while eventBus or coordinator is null.
        this.eventBus = eventBus;
        this.coordinator = coordinator;
        if(eventBus != null)
        {
            // Registers without an isRegistered check, unlike ConnectedStatusDataHandler, so a
            // second bind before an unbind makes EventBus throw.
            eventBus.register(this);
        }
        requestDeviceUpdate(false);
        requestUserInfo(true);
    }

    @Override
    @Subscribe
    public void handleOnResume(OnResumeEvent event)
    {
        if(deviceRequest != null) deviceRequest.deliver();
    }

    @Override
    @Subscribe
    public void handleOnPause(OnPauseEvent event)
    {
        if(deviceRequest != null)
        {
            deviceRequest.detach();
        }
    }

    @Subscribe
    public void handleOnRefreshRequested(OnRefreshRequestedEvent event)
    {
        // A refresh bypasses the ten-minute window and also refetches user information.
        requestDeviceUpdate(true);
        requestUserInfo(true);
    }

    @Override
    @Subscribe
    public void handleUnbind(UnbindEvent event)
    {
        if(eventBus != null)
        {
            eventBus.unregister(this);
        }

        // Cancels the tracked device fetch; clearing eventBus below also keeps a cache lookup that
        // is still running from posting.
        if(deviceRequest != null) deviceRequest.cancel();

        eventBus = null;
        coordinator = null;
        deviceRequest = null;
    }
}
