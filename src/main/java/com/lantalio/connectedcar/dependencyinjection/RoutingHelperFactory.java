/*
 * Supplies a RoutingHelper by fetching a WorkExecutor from its provider at each get() and passing
 * it to AppModule.provideRoutingHelper. The module wraps that executor in a StubRoutingHelper. A
 * null result fails with a NullPointerException.
 */
package com.lantalio.connectedcar.dependencyinjection;

import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.helpers.maps.RoutingHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoutingHelperFactory implements Factory<RoutingHelper> {
    private final AppModule module;
    /**
     * Read at each get(), so whichever executor the provider returns at that moment is the one the
     * new helper receives.
     */
    private final Provider<WorkExecutor> workExecutorProvider;

    public RoutingHelperFactory(AppModule module, Provider<WorkExecutor> workExecutorProvider) {
        this.module = module;
        this.workExecutorProvider = workExecutorProvider;
    }

    public static RoutingHelperFactory create(AppModule module, Provider<WorkExecutor> workExecutorProvider) {
        return new RoutingHelperFactory(module, workExecutorProvider);
    }

    /**
     * Nothing is cached here: two calls give two helpers, which share an executor only if the
     * provider returns the same one both times.
     */
    @Override
    public RoutingHelper get() {
        return Preconditions.checkNotNull(
                module.provideRoutingHelper(workExecutorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
