/*
 * Fetches the driver's score summary through a ScoreSummaryQuery and reports each stage on the
 * EventBus as ScoreSummaryEvent posts. bind registers the handler and starts a non-forced load,
 * and an OnRefreshRequestedEvent starts a forced one. Both go through loadScoreSummary, which
 * allows only one request in flight and tracks it in pendingRequest. The pause, resume and unbind
 * events act on that token, and the callbacks clear it when a result arrives.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.handlers;

import androidx.annotation.NonNull;

import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.events.Handler;
import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.data.models.ScoreSummary;
import com.lantalio.connectedcar.data.queries.ScoreSummaryQuery;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.OnRefreshRequestedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ScoreSummaryEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DriverScoreHandler implements Handler {

    protected ScoreSummaryQuery scoreSummaryQuery;

    EventBus eventBus;
    /**
     * Token of the request in flight, or null; its presence is what blocks a second load.
     */
    ResultToken pendingRequest;

    private void loadScoreSummary(boolean force) {

        // A load asked for while another is pending is dropped, so a refresh during a fetch
        // neither starts a second request nor posts another event.
        if (pendingRequest != null) {
            return;
        }

        if (eventBus != null) {
            // An argument-less ScoreSummaryEvent goes out before the request starts; the callbacks
            // later post one carrying either the failure reason or the summary.
            eventBus.post(new ScoreSummaryEvent());
        }

        // scoreSummaryQuery must be set before the first load. force is passed straight through:
        // false from bind and true from a refresh.
        pendingRequest = scoreSummaryQuery.fetchScoreSummary(force, new ResultCallback2<ScoreSummary, DataLoadFailureReason>() {

            @Override
            public void handleFailure(DataLoadFailureReason reason, ResultToken token) {
                pendingRequest = null;
                if (eventBus != null) {
                    eventBus.post(new ScoreSummaryEvent(reason));
                }
            }

            @Override
            public void handleSuccess(ScoreSummary scoreSummary, ResultToken token) {
                pendingRequest = null;
                if (eventBus != null) {
                    eventBus.post(new ScoreSummaryEvent(scoreSummary));
                }
            }
        });
    }

    public void bind(@NonNull EventBus eventBus) {
        this.eventBus = eventBus;
        eventBus.register(this);

        loadScoreSummary(false);
    }

    @Override
    @Subscribe
    public void handleOnPause(OnPauseEvent event) {
        if (pendingRequest != null) {
            pendingRequest.detach();
        }
    }

    @Subscribe
    public void handleOnRefreshRequested(OnRefreshRequestedEvent event) {

        loadScoreSummary(true);
    }

    @Override
    @Subscribe
    public void handleOnResume(OnResumeEvent event) {
        if (pendingRequest != null) {
            pendingRequest.deliver();
        }
    }

    @Override
    @Subscribe
    public void handleUnbind(UnbindEvent event) {
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }

        // Once the bus is unregistered and set to null, any callback that still arrives skips its
        // post.
        if (eventBus != null) {
            eventBus.unregister(this);
            eventBus = null;
        }
    }
}
