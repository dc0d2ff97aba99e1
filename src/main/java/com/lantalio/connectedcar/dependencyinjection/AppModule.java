package com.lantalio.connectedcar.dependencyinjection;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lantalio.connectedcar.api.authenticationmanager.JwtExpiryValidator;
import com.lantalio.connectedcar.api.authenticationmanager.JwtSessionAuthenticator;
import com.lantalio.connectedcar.api.authenticationmanager.SessionAuthenticator;
import com.lantalio.connectedcar.api.authenticationmanager.SessionDetailsLoader;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.data.units.MetricUnitConverter;
import com.lantalio.connectedcar.data.units.UnitConverter;
import com.lantalio.connectedcar.data.maps.AddressMaps;
import com.lantalio.connectedcar.helpers.maps.RoutingHelper;
import com.lantalio.connectedcar.helpers.maps.StubRoutingHelper;

import h.b.a.f_2;
import h.c.h.e.i_2;
import h.c.h.e.j_2;
import h.c.j.e_2;

import java.nio.charset.Charset;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;

/**
 * Provider methods for application-wide dependencies. The factories below wrap each method and
 * reject a null result.
 */
public class AppModule {

    /**
     * Every injected Context comes from ConnectedCarApplication.getAppContext().
     */
    Context provideContext() {
        return ConnectedCarApplication.getAppContext();
    }

    SessionAuthenticator provideAuthenticationManager(@NonNull i_2 analytics) {
        // The flavour is fixed to "api", so the session details loader is always chosen
        String flavor = "api".toLowerCase();
        if (flavor.equals("api")) {
            return new SessionDetailsLoader();
        }
        return new JwtSessionAuthenticator(analytics);
    }

    Settings provideSettings(@NonNull Context context) {
        return new Settings(context);
    }

    /**
     * The three strings are passed by position in the order morning, afternoon, evening.
     * Reordering them would swap the trip titles.
     */
    AddressMaps provideAddressMaps(@NonNull Context context, @NonNull f_2 timeZone) {
        return new AddressMaps(
                context.getString(R.string.trip_morning_title),
                context.getString(R.string.trip_afternoon_title),
                context.getString(R.string.trip_evening_title),
                timeZone);
    }

    /**
     * Routing is always served by StubRoutingHelper, running work on the injected executor.
     */
    RoutingHelper provideRoutingHelper(@NonNull WorkExecutor workExecutor) {
        return new StubRoutingHelper(workExecutor);
    }

    /**
     * Despite the method name, this always returns a MetricUnitConverter.
     */
    UnitConverter provideDataStore() {
        return new MetricUnitConverter();
    }

    /**
     * Each call builds a new bus from EventBus.builder(). Components share one bus only if the
     * graph reuses the provided instance.
     */
    EventBus provideEventBus() {
        EventBusBuilder b = EventBus.builder();
        b.a(true);
        b.e(false);
        return b.a();
    }

    /**
     * Each call builds a new client. The builder calls run in a fixed sequence, and the validator
     * is configured before it is handed to the builder.
     */
    i_2 provideHttpClient() {
        byte[] secret = "JWT_SIGNING_KEY_PLACEHOLDER".getBytes(Charset.forName("UTF-8"));
        JwtExpiryValidator certValidator = new JwtExpiryValidator();
        certValidator.configure();

        j_2 analyticsBuilder = new j_2();
        analyticsBuilder.c();
        analyticsBuilder.a(new e_2(secret));
        analyticsBuilder.d();
        analyticsBuilder.a(new h.c.h.e.e_2(null, false));
        analyticsBuilder.a(certValidator);
        analyticsBuilder.a(new h.c.h.e.n(false));
        analyticsBuilder.a(new h.c.h.e.f_2(false));
        analyticsBuilder.b();
        analyticsBuilder.e();

        return analyticsBuilder.a();
    }

    f_2 provideTimeZone() {
        return f_2.b("Europe/Amsterdam");
    }
}
