package com.lantalio.connectedcar.dependencyinjection;

import android.content.Context;

import com.lantalio.connectedcar.data.maps.AddressMaps;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.joda.time.DateTimeZone;

/**
 * Builds AddressMaps from the module, a Context provider and a provider for the time-zone value.
 * Despite its name, contextProvider holds the AppModule.
 */
public final class AddressMapsFactory implements Factory<AddressMaps> {
    private final AppModule contextProvider;
    private final Provider<Context> contextProvider2;
    private final Provider<DateTimeZone> timeZoneProvider;

    public AddressMapsFactory(AppModule contextProvider, Provider<Context> contextProvider2, Provider<DateTimeZone> timeZoneProvider) {
        this.contextProvider = contextProvider;
        this.contextProvider2 = contextProvider2;
        this.timeZoneProvider = timeZoneProvider;
    }

    public static AddressMapsFactory create(AppModule contextProvider, Provider<Context> contextProvider2, Provider<DateTimeZone> timeZoneProvider) {
        return new AddressMapsFactory(contextProvider, contextProvider2, timeZoneProvider);
    }

    /**
     * Both providers are resolved on every call, so each get() builds a fresh AddressMaps. A null
     * result throws instead of being returned.
     */
    @Override
    public AddressMaps get() {
        return Preconditions.checkNotNull(
                contextProvider.provideAddressMaps(contextProvider2.get(), timeZoneProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
