/*
 * Supplies the JwtConsumer from AppModule.provideHttpClient and throws a NullPointerException
 * instead of returning null.
 */
package com.lantalio.connectedcar.dependencyinjection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.jose4j.jwt.consumer.JwtConsumer;

public final class HttpClientFactory implements Factory<JwtConsumer> {
    private final AppModule module;

    public HttpClientFactory(AppModule module) {
        this.module = module;
    }

    public static HttpClientFactory create(AppModule module) {
        return new HttpClientFactory(module);
    }

    /**
     * Every call rebuilds the consumer with its key and validators, since the module keeps nothing
     * between calls.
     */
    @Override
    public JwtConsumer get() {
        return Preconditions.checkNotNull(
                module.provideHttpClient(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
