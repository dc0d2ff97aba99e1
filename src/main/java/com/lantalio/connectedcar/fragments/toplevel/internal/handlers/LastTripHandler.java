/*
 * Fetches trips through TripRepository and reports the first one as the last trip in LastTripEvent
 * posts. bind registers the handler on the EventBus and loads at once, and an
 * OnRefreshRequestedEvent loads again. loadLastTrip lets only one request run at a time and tracks
 * it in pendingRequest. Of the event handlers, only the refresh handler carries @Subscribe. The
 * pause, resume and unbind methods therefore run only when called directly, not through the bus.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.handlers;

import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.events.Handler;
import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.data.models.Trip;
import com.lantalio.connectedcar.data.repositories.TripRepository;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.LastTripEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.OnRefreshRequestedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ViewUnbindEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class LastTripHandler implements Handler {

    protected TripRepository tripQuery;

    EventBus eventBus;
    /**
     * Token of the trip request in flight, or null; while it is set, further loads are ignored.
     */
    ResultToken pendingRequest;

    private void loadLastTrip() {

        if (eventBus == null) {
            return;
        }

        if (pendingRequest != null) {
            return;
        }

        // An argument-less LastTripEvent is posted before the fetch starts. The callbacks then
        // post one carrying either the failure reason or the trip.
        eventBus.post(new LastTripEvent());

        ResultCallback2<List<Trip>, DataLoadFailureReason> callback = new ResultCallback2<List<Trip>, DataLoadFailureReason>() {
            @Override
            public void handleFailure(DataLoadFailureReason reason, ResultToken pendingRequest) {
                if (eventBus != null) {
                    eventBus.post(new LastTripEvent(reason));
                }

                LastTripHandler.this.pendingRequest = null;
            }

            @Override
            public void handleSuccess(List<Trip> trips, ResultToken pendingRequest) {

                if (eventBus != null) {
                    // trips.get(0) is treated as the last trip. An empty list posts the event with
                    // a null trip instead of failing.
                    Trip lastTrip = trips.isEmpty() ? null : trips.get(0);
                    eventBus.post(new LastTripEvent(lastTrip));
                }

                // Cleared after posting, whether or not a bus is present, so a later refresh can
                // start a new fetch.
                LastTripHandler.this.pendingRequest = null;
            }
        };

        pendingRequest = tripQuery.refreshTrips(20, callback);
    }

    /**
     * The event argument is never read, which is why handleUnbind can pass null.
     */
    public void unbindView(ViewUnbindEvent event) {
        if (eventBus != null) {
            eventBus.unregister(this);
        }

        eventBus = null;
    }

    public void bind(EventBus eventBus) {

        this.eventBus = eventBus;
        if (this.eventBus != null) {
            this.eventBus.register(this);
        }

        loadLastTrip();
    }

    @Override
    public void handleOnPause(OnPauseEvent event) {
        if (pendingRequest != null) {
            pendingRequest.detach();
        }
    }

    @Subscribe
    public void handleOnRefreshRequested(OnRefreshRequestedEvent event) {

        loadLastTrip();
    }

    @Override
    public void handleOnResume(OnResumeEvent event) {
        if (pendingRequest != null) {
            pendingRequest.deliver();
        }
    }

    @Override
    public void handleUnbind(UnbindEvent event) {

        // The bus is unregistered and dropped before the request is cancelled, so a late callback
        // finds eventBus null and posts nothing.
        unbindView(null);

        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }
}
