/*
 * Supplies a UnitConverter by delegating to the module on every get(), and throws a
 * NullPointerException if the module returns null.
 */
package com.lantalio.connectedcar.dependencyinjection;

import com.lantalio.connectedcar.data.units.UnitConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the UnitConverter from AppModule.provideUnitConverter(), which always returns a metric
 * converter.
 */
public final class DataStoreFactory implements Factory<UnitConverter> {
    private final AppModule module;

    public DataStoreFactory(AppModule module) {
        this.module = module;
    }

    public static DataStoreFactory create(AppModule module) {
        return new DataStoreFactory(module);
    }

    /**
     * Each call yields a new converter object, as the module constructs one per call.
     */
    @Override
    public UnitConverter get() {
        return Preconditions.checkNotNull(
                module.provideUnitConverter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
