/*
 * Builds an AddressMaps on demand by pulling a Context and a DateTimeZone from its two providers
 * at each get() call and handing them to AppModule.provideAddressMaps. The module and providers
 * are fixed at construction, either through the constructor or through create. get() rejects a
 * null result instead of passing it on.
 */
package com.lantalio.connectedcar.dependencyinjection;

import android.content.Context;

import com.lantalio.connectedcar.data.maps.AddressMaps;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.joda.time.DateTimeZone;

/**
 * Builds AddressMaps from the module, a Context provider and a provider for the time-zone value.
 */
public final class AddressMapsFactory implements Factory<AddressMaps> {
    private final AppModule module;
    /**
     * Read afresh on every get(), and the Context it returns is where the three localized trip
     * titles come from.
     */
    private final Provider<Context> contextProvider;
    /**
     * Its value is passed unchanged as the zone argument of the AddressMaps constructor.
     */
    private final Provider<DateTimeZone> timeZoneProvider;

    public AddressMapsFactory(AppModule module, Provider<Context> contextProvider, Provider<DateTimeZone> timeZoneProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.timeZoneProvider = timeZoneProvider;
    }

    /**
     * Static alternative to the constructor with the same arguments; nothing is checked or cached
     * here.
     */
    public static AddressMapsFactory create(AppModule module, Provider<Context> contextProvider, Provider<DateTimeZone> timeZoneProvider) {
        return new AddressMapsFactory(module, contextProvider, timeZoneProvider);
    }

    /**
     * Each call queries both providers and returns a new AddressMaps, because provideAddressMaps
     * constructs one every time. A null from the module raises a NullPointerException carrying the
     * message below.
     */
    @Override
    public AddressMaps get() {
        return Preconditions.checkNotNull(
                module.provideAddressMaps(contextProvider.get(), timeZoneProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
