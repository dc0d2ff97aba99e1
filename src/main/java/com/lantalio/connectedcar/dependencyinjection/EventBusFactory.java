/*
 * Supplies the EventBus built by AppModule.provideEventBus, null-checked before it is returned.
 */
package com.lantalio.connectedcar.dependencyinjection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class EventBusFactory implements Factory<EventBus> {
    private final AppModule module;

    public EventBusFactory(AppModule module) {
        this.module = module;
    }

    public static EventBusFactory create(AppModule module) {
        return new EventBusFactory(module);
    }

    /**
     * Each call returns a distinct bus, so a poster and a subscriber reach each other only if they
     * use the same returned object.
     */
    @Override
    public EventBus get() {
        return Preconditions.checkNotNull(
                module.provideEventBus(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
