package com.lantalio.connectedcar.dependencyinjection;

import android.content.Context;

import com.lantalio.connectedcar.core.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies Settings from AppModule.provideSettings(Context), which builds a new instance on every
 * call.
 */
public final class SettingsFactory implements Factory<Settings> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public SettingsFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static SettingsFactory create(AppModule module, Provider<Context> contextProvider) {
        return new SettingsFactory(module, contextProvider);
    }

    @Override
    public Settings get() {
        return Preconditions.checkNotNull(
                module.provideSettings(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
