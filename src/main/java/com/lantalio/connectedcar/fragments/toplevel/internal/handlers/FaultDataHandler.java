/*
 * Loads the current vehicle's Dtc list through VehicleQueries when a RequestFaultsDataUpdateEvent
 * arrives, and reports it on the EventBus as updating, updated or update-failed events. bind only
 * stores the bus and StateCoordinator and registers; nothing loads until a request event comes in.
 * loadFaults does nothing until both have been bound. Each callback records the outcome in
 * Settings and clears pendingRequest if it still refers to its own token. On failure, the callback
 * falls back to the Dtc rows already stored locally. The pause, resume and unbind events act on
 * the token held in pendingRequest.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.handlers;

import androidx.annotation.Nullable;

import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.events.Handler;
import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.data.models.Dtc;
import com.lantalio.connectedcar.data.models.Session;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.data.queries.VehicleQueries;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleFaultsDataUpdateFailedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleFaultsDataUpdatedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleFaultsDataUpdatingEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class FaultDataHandler implements Handler {

    protected Settings settings;
    protected VehicleQueries vehicleQueries;

    @Nullable
    EventBus eventBus;

    @Nullable
    private StateCoordinator stateCoordinator;

    @Nullable
    ResultToken<List<Dtc>, DataLoadFailureReason> pendingRequest;

    private void loadFaults(boolean force) {

        if (eventBus == null) {
            return;
        }

        if(stateCoordinator == null) {
            return;
        }

        eventBus.post(new VehicleFaultsDataUpdatingEvent());

        final ResultCallback2<List<Dtc>, DataLoadFailureReason> callback = new ResultCallback2<List<Dtc>, DataLoadFailureReason>() {
            @Override
            public void handleFailure(DataLoadFailureReason reason, ResultToken pendingRequest) {

                // Settings is updated before the eventBus check, so the outcome is recorded even
                // when the callback arrives after unbind.
                settings.clearFaultsRequestSucceed();

                // The identity check keeps a late callback from an older, overwritten request from
                // clearing the token of the newer request still in flight.
                if (FaultDataHandler.this.pendingRequest == pendingRequest) {
                    FaultDataHandler.this.pendingRequest = null;
                }

                if (eventBus == null) { return; }

                // Fall back to the faults already stored for the current vehicle
                try {
                    Model vehicle = Vehicle.getVehicleForId(Session.getCurrentSession().getVehicleId());
                    // Selects the stored Dtc rows for that vehicle, newest reportedTimestamp
                    // first. If getVehicleForId returns null, vehicle.getId() throws a
                    // NullPointerException, and the catch below turns it into a failed event
                    // without stored faults.
                    List<Dtc> lastDtcs = new Select().from(Dtc.class).where("vehicle = ?", vehicle.getId()).orderBy("reportedTimestamp DESC").execute();
                    eventBus.post(new VehicleFaultsDataUpdateFailedEvent(reason, lastDtcs));
                } catch (RuntimeException exception) {
                    eventBus.post(new VehicleFaultsDataUpdateFailedEvent(reason));
                }
            }

            @Override
            public void handleSuccess(List<Dtc> dtcs, ResultToken pendingRequest) {

                settings.markFaultsRequestSucceeded();

                if (FaultDataHandler.this.pendingRequest == pendingRequest) {
                    FaultDataHandler.this.pendingRequest = null;
                }

                if (eventBus == null) { return; }

                eventBus.post(new VehicleFaultsDataUpdatedEvent(dtcs));
            }
        };

        ResultToken<List<Dtc>, DataLoadFailureReason> token = vehicleQueries.getCurrentDtcsMaybeRefresh(force, callback);

        pendingRequest = token;
    }

    public void bind(EventBus eventBus, StateCoordinator stateCoordinator) {

        this.eventBus = eventBus;
        this.stateCoordinator = stateCoordinator;

        // The isRegistered check lets bind run more than once, because greenrobot EventBus throws
        // when the same subscriber is registered twice.
        if (this.eventBus != null && !this.eventBus.isRegistered(this)) {
            this.eventBus.register(this);
        }
    }

    @Override
    @Subscribe
    public void handleOnPause(OnPauseEvent event) {
        if (pendingRequest != null) {
            pendingRequest.detach();
        }
    }

    @Override
    @Subscribe
    public void handleOnResume(OnResumeEvent event) {
        if (pendingRequest != null) {
            pendingRequest.deliver();
        }
    }

    @Subscribe
    public void handleRequestFaultsDataUpdate(RequestFaultsDataUpdateEvent event) {
        loadFaults(event.forceRefresh);
    }

    @Override
    @Subscribe
    public void handleUnbind(UnbindEvent event) {
        // Unregistering first stops further events reaching this handler. Nulling the fields
        // afterwards makes pending callbacks skip their posts and makes loadFaults return early
        // until the next bind.
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }

        if(pendingRequest != null) {
            pendingRequest.cancel();
        }

        eventBus = null;
        stateCoordinator = null;
        pendingRequest = null;
    }

    static class RequestFaultsDataUpdateEvent {

        /**
         * When true, getCurrentDtcsMaybeRefresh is asked to force a refresh; loadFaults passes the
         * value through unchanged.
         */
        final boolean forceRefresh;

        RequestFaultsDataUpdateEvent(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
        }
    }
}
