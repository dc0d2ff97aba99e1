package com.lantalio.connectedcar.dependencyinjection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.joda.time.DateTimeZone;

/**
 * Supplies the time zone from AppModule.provideTimeZone().
 */
public final class TimeZoneFactory implements Factory<DateTimeZone> {
    private final AppModule module;

    public TimeZoneFactory(AppModule module) {
        this.module = module;
    }

    public static TimeZoneFactory create(AppModule module) {
        return new TimeZoneFactory(module);
    }

    @Override
    public DateTimeZone get() {
        return Preconditions.checkNotNull(
                module.provideTimeZone(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
