/*
 * Holds the factory methods that build the app-wide objects: a Context, a session authenticator,
 * Settings, AddressMaps with localized trip titles, a routing helper, a unit converter, an
 * EventBus, a JWT consumer and a time zone. The class has no fields. Every method except
 * provideContext and provideTimeZone constructs a new object on each call. Some methods take other
 * methods' products as parameters, such as the JwtConsumer for provideAuthenticationManager and
 * the Context and DateTimeZone for provideAddressMaps. The factory classes in this package fetch
 * those from providers and call these methods.
 */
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

import org.joda.time.DateTimeZone;
import org.jose4j.jwt.consumer.JwtConsumer;
import org.jose4j.jwt.consumer.JwtConsumerBuilder;
import org.jose4j.keys.HmacKey;

import java.nio.charset.Charset;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;

public class AppModule {

    /**
     * Reads the context from a static accessor on ConnectedCarApplication instead of from a
     * parameter, so this method needs no dependency of its own.
     */
    Context provideContext() {
        return ConnectedCarApplication.getAppContext();
    }

    /**
     * Whatever JwtConsumer is passed in, the SessionDetailsLoader that is returned is constructed
     * without it.
     */
    SessionAuthenticator provideAuthenticationManager(@NonNull JwtConsumer analytics) {
        // The flavour is fixed to "api", so the session details loader is always chosen
        String flavor = "api".toLowerCase();
        if (flavor.equals("api")) {
            return new SessionDetailsLoader();
        }
        return new JwtSessionAuthenticator(analytics);
    }

    /**
     * A new Settings is built around the given context on every call.
     */
    Settings provideSettings(@NonNull Context context) {
        return new Settings(context);
    }

    /**
     * The three string resources are passed in morning, afternoon, evening order, followed by the
     * zone. Reordering them would reorder the titles AddressMaps receives. getString resolves each
     * one in the context's current locale.
     */
    AddressMaps provideAddressMaps(@NonNull Context context, @NonNull DateTimeZone timeZone) {
        return new AddressMaps(
                context.getString(R.string.trip_morning_title),
                context.getString(R.string.trip_afternoon_title),
                context.getString(R.string.trip_evening_title),
                timeZone);
    }

    /**
     * Always returns the stub implementation, wired to the executor it is given.
     */
    RoutingHelper provideRoutingHelper(@NonNull WorkExecutor workExecutor) {
        return new StubRoutingHelper(workExecutor);
    }

    /**
     * This always returns a MetricUnitConverter.
     */
    UnitConverter provideUnitConverter() {
        return new MetricUnitConverter();
    }

    /**
     * Builds a separate bus instead of using the library's default instance, so events posted on
     * it reach only subscribers registered on this same object.
     */
    EventBus provideEventBus() {
        EventBusBuilder b = EventBus.builder();
        // A post with no registered subscriber is logged rather than silently dropped.
        b.logNoSubscriberMessages(true);
        // An exception thrown inside a subscriber is not rethrown to the code that posted the
        // event.
        b.throwSubscriberException(false);
        return b.build();
    }

    /**
     * Assembles a jose4j JwtConsumer that checks signatures with an HMAC key built from the UTF-8
     * bytes of a string, then runs the claim validators registered on the builder.
     */
    JwtConsumer provideHttpClient() {
        byte[] secret = "JWT_SIGNING_KEY_PLACEHOLDER".getBytes(Charset.forName("UTF-8"));
        JwtExpiryValidator certValidator = new JwtExpiryValidator();
        certValidator.disableExpiryCheck();

        JwtConsumerBuilder analyticsBuilder = new JwtConsumerBuilder();
        analyticsBuilder.setRequireExpirationTime();
        analyticsBuilder.setVerificationKey(new HmacKey(secret));
        // The builder's built-in claim validators are skipped, so claim checks come from the
        // registerValidator calls that follow.
        analyticsBuilder.setSkipAllDefaultValidators();
        analyticsBuilder.registerValidator(new org.jose4j.jwt.consumer.IssValidator(null, false));
        analyticsBuilder.registerValidator(certValidator);
        analyticsBuilder.registerValidator(new org.jose4j.jwt.consumer.SubValidator(false));
        analyticsBuilder.registerValidator(new org.jose4j.jwt.consumer.JtiValidator(false));
        analyticsBuilder.setRelaxVerificationKeyValidation();
        analyticsBuilder.setSkipDefaultAudienceValidation();

        return analyticsBuilder.build();
    }

    /**
     * Returns this one zone by ID regardless of the device's zone setting.
     */
    DateTimeZone provideTimeZone() {
        return DateTimeZone.forID("Europe/Amsterdam");
    }
}
