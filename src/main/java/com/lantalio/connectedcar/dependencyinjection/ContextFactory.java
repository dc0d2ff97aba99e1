/*
 * Supplies the Context from AppModule.provideContext in two ways: through get() on a factory
 * instance, or through the static provideContext for callers holding only a module. Both paths
 * turn a null context into a NullPointerException.
 */
package com.lantalio.connectedcar.dependencyinjection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
    private final AppModule module;

    public ContextFactory(AppModule module) {
        this.module = module;
    }

    public static ContextFactory create(AppModule module) {
        return new ContextFactory(module);
    }

    /**
     * Does the same lookup and null check as get(), but on the module passed in rather than a
     * stored one, so no factory has to be created.
     */
    public static Context provideContext(AppModule instance) {
        return Preconditions.checkNotNull(
                instance.provideContext(),
                "Cannot return null from a non-@Nullable @Provides method");
    }


    @Override
    public Context get() {
        return Preconditions.checkNotNull(
                module.provideContext(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
