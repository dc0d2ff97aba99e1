/*
 * Sends analytics events to a Google Tag Manager data layer. The constructor loads a container
 * only when Play Services is available and the payload names a default container resource; it then
 * takes the data layer and registers on the EventBus. onResult clears the data layer later if the
 * container failed to load. Each track method builds a property map and pushes it as a named
 * event. A driverId is set and cleared by session events from the bus, and only the interaction
 * track method attaches it.
 */
package com.lantalio.connectedcar.analytics;

import android.Manifest;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.lantalio.connectedcar.core.events.SessionStartedEvent;
import com.lantalio.connectedcar.core.events.SessionStoppedEvent;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsPayload;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.EventParameter;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;
import com.lantalio.connectedcar.core.screentracking.ScreenNameFormatter;
import com.lantalio.connectedcar.core.web.IAuthenticationManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Pushes events into a Tag Manager data layer. When Play Services is unavailable, the payload's
 * defaultContainerResId is null, or the container fails to load, dataLayer is null and every
 * track call does nothing.
 */
public class AnalyticsTracker implements com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker, ResultCallback<ContainerHolder> {

    /**
     * Supplies the container id, the default container resource and the event name used for screen
     * views.
     */
    private final AnalyticsPayload containerConfig;
    private final ScreenNameFormatter screenNameFormatter;
    private final IAuthenticationManager authManager;
    @Nullable
    private DataLayer dataLayer;
    @Nullable
    private String driverId;

    @RequiresPermission(allOf = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE})
    public AnalyticsTracker(Context context, AnalyticsPayload payload, ScreenNameFormatter screenNameFormatter,
                            EventBus eventBus, IAuthenticationManager authManager) {

        this.containerConfig = payload;
        this.screenNameFormatter = screenNameFormatter;
        this.authManager = authManager;

        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {

            Integer defaultContainerResId = payload.getDefaultContainerResId();

            // With a null defaultContainerResId, no container is loaded and this object is never
            // passed to eventBus, so driverId stays null.
            if (defaultContainerResId != null) {
                String containerId = payload.getContainerId();
                TagManager manager = TagManager.getInstance(context);

                PendingResult<ContainerHolder> pendingResult =
                        manager.loadContainerDefaultOnly(containerId, defaultContainerResId);
                // onResult is called when the container is ready or after 5 seconds; a timeout
                // reports a non-success status, which disables tracking.
                pendingResult.setResultCallback(this, 5, TimeUnit.SECONDS);
                dataLayer = manager.getDataLayer();

                // Registering here is what lets the two @Subscribe handlers receive session
                // events, and it happens only when a container is loaded.
                eventBus.register(this);
            }
        }
    }

    @Override
    public void onResult(@NonNull ContainerHolder containerHolder) {
        // Only failure changes state; on success the data layer taken in the constructor stays in
        // use.
        if (!containerHolder.getStatus().isSuccess()) {
            dataLayer = null;
        }
    }

    @Override
    public void track(EventAction action) {
        if (dataLayer == null) {
            return; // tag manager not available, ignore this input
        }

        // Pushes an empty property map, so this event carries no section, date or driverId.
        dataLayer.pushEvent(
                action.value,
                new HashMap<>()
        );
    }

    @Override
    public void track(AppSection appSection,
                                 ScreenName screenName,
                                 UiElement uiElement,
                                 EventAction eventAction,
                                 EventParameter... more) {
        if (dataLayer == null) {
            return; // tag manager not available, ignore this input
        }

        // Fixed keys go in first and the formatter's parameters are added last, so a parameter
        // with the same key, such as "appSection", overwrites the fixed value.
        Map<String, Object> properties = new HashMap<>();
        properties.put("appSection", appSection.value);
        properties.put("date", new Date());

        properties.put("screenNameContainingInteraction", screenName.value);
        properties.put("buttonName", uiElement.value);
        // A human-readable title built by the formatter from the screen, element and action.
        properties.put("titleHumanReadable",
                screenNameFormatter.toScreenTitle(screenName, uiElement, eventAction));

        // Attached only while a session is active.
        if (this.driverId != null) {
            properties.put(EventParameter.Parameter.DRIVER_ID.value, this.driverId);
        }

        Map<String, String> trackingProperties =
                screenNameFormatter.toParameterMap(more);
        properties.putAll(trackingProperties);

        // The event name is the formatter's screen id for this screen, element and action
        // combination.
        dataLayer.pushEvent(
                screenNameFormatter.toScreenId(screenName, uiElement, eventAction),
                properties
        );
    }

    @Override
    public void track(AppSection appSection,
                                ScreenName screenName,
                                EventParameter... more) {

        if (dataLayer == null) {
            return; // tag manager not available, ignore this input
        }

        Map<String, Object> properties = new HashMap<>();
        properties.put("appSection", appSection.value);
        properties.put("date", new Date());

        Map<String, String> trackingProperties =
                screenNameFormatter.toParameterMap(more);
        properties.putAll(trackingProperties);

        // Screen views use the single event name from the payload and never include driverId or
        // buttonName.
        dataLayer.pushEvent(
                containerConfig.getScreenViewEvent(),
                properties
        );
    }

    @Subscribe
    public void handleSessionStartedEvent(SessionStartedEvent event) {
        // getUserIdentifiers may return null, and in that case driverId is cleared rather than
        // keeping a value from an earlier session.
        IAuthenticationManager.UserIdentifiers ids = authManager.getUserIdentifiers(event.getSession());
        this.driverId = ids == null
                ? null
                : ids.driverId;
    }

    @Subscribe
    public void handleSessionStoppedEvent(SessionStoppedEvent event) {
        // Clearing the id here keeps later interaction events from carrying the previous driver's
        // id.
        this.driverId = null;
    }
}
