package com.lantalio.connectedcar.dependencyinjection;

import android.content.Context;

import com.lantalio.connectedcar.R$raw;
import com.lantalio.connectedcar.adapters.TripListAdapter;
import com.lantalio.connectedcar.api.AuthenticationManager;
import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsPayload;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.maps.MapsHelper;
import com.lantalio.connectedcar.core.helpers.pushes.NotificationsHelper;
import com.lantalio.connectedcar.core.screentracking.ScreenNameFormatter;
import com.lantalio.connectedcar.core.startup.ContextInitializer;
import com.lantalio.connectedcar.crashreporting.CrashlyticsInitializer;
import com.lantalio.connectedcar.data.repositories.TripRepository;
import com.lantalio.connectedcar.helpers.maps.GoogleMapsHelper;
import com.lantalio.connectedcar.helpers.notifications.NotificareNotificationsHelper;
import com.lantalio.connectedcar.helpers.ui.ScoreStatisticBinder;

import java.util.Locale;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Provider methods for the bindings AppModule does not cover: the interfaces the app codes against
 * (analytics, push, maps, crash reporting) and the trip list adapter, whose locale is not in the
 * graph.
 */
public class CoreModule {

    /**
     * The Tag Manager container shipped with the app: its id, the event name used for screen
     * views, and its resource.
     */
    AnalyticsTracker provideAnalyticsTracker(Context context, ScreenNameFormatter formatter, EventBus eventBus,
                                             AuthenticationManager authenticationManager) {
        AnalyticsPayload payload = new AnalyticsPayload("GTM-W743W9K", null, null, "screenView",
                null, null, null, R$raw.gtm_w743w9k);
        return new com.lantalio.connectedcar.analytics.AnalyticsTracker(context, payload, formatter, eventBus, authenticationManager);
    }

    /**
     * The push user id comes from the server (encrypter/encrypt) through the given encrypter.
     */
    NotificationsHelper provideNotificationsHelper(NotificareNotificationsHelper.UserEncrypter userEncrypter) {
        NotificareNotificationsHelper helper = new NotificareNotificationsHelper();
        helper.setUserEncrypter(userEncrypter);
        return helper;
    }

    /**
     * Routes are drawn in the branding colour, from the home pin to the car pin.
     */
    MapsHelper provideMapsHelper(WorkExecutor workExecutor) {
        return new GoogleMapsHelper(workExecutor, R.color.colorBrandingPrimary, R.drawable.pin_home_small, R.drawable.pin_mycar_small);
    }

    ContextInitializer provideCrashReportingInitializer() {
        return new CrashlyticsInitializer();
    }

    TripListAdapter provideTripListAdapter(Context context, TripRepository tripRepository, ScoreStatisticBinder scoreStatisticBinder) {
        return new TripListAdapter(context, tripRepository, scoreStatisticBinder, Locale.getDefault());
    }
}
