package com.lantalio.connectedcar.dependencyinjection;

import d.c.Factory;
import d.c.Preconditions;

import h.c.h.e.i_2;

/**
 * Supplies the client built by AppModule.provideHttpClient(), which constructs a new one on each
 * call.
 */
public final class HttpClientFactory implements Factory<i_2> {
    private final AppModule module;

    public HttpClientFactory(AppModule module) {
        this.module = module;
    }

    public static HttpClientFactory create(AppModule module) {
        return new HttpClientFactory(module);
    }

    /**
     * A null result throws a NullPointerException with the message below.
     */
    @Override
    public i_2 get() {
        return Preconditions.checkNotNull(
                module.provideHttpClient(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
