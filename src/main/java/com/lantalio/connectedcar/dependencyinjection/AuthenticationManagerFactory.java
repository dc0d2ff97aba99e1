/*
 * Supplies a SessionAuthenticator by fetching a JwtConsumer from its provider on each get() and
 * passing it to AppModule.provideAuthenticationManager. If the module returns null, it fails with
 * a NullPointerException.
 */
package com.lantalio.connectedcar.dependencyinjection;

import com.lantalio.connectedcar.api.authenticationmanager.SessionAuthenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.jose4j.jwt.consumer.JwtConsumer;

/**
 * Supplies the SessionAuthenticator, passing it the value from the JwtConsumer provider.
 */
public final class AuthenticationManagerFactory implements Factory<SessionAuthenticator> {
    private final AppModule module;
    /**
     * Queried on every get(), so a JwtConsumer is obtained even when the module's chosen branch
     * does not use it.
     */
    private final Provider<JwtConsumer> httpClientProvider;

    public AuthenticationManagerFactory(AppModule module, Provider<JwtConsumer> httpClientProvider) {
        this.module = module;
        this.httpClientProvider = httpClientProvider;
    }

    public static AuthenticationManagerFactory create(AppModule module, Provider<JwtConsumer> httpClientProvider) {
        return new AuthenticationManagerFactory(module, httpClientProvider);
    }

    /**
     * A new authenticator is returned on each call, since the module constructs one every time.
     */
    @Override
    public SessionAuthenticator get() {
        return Preconditions.checkNotNull(
                module.provideAuthenticationManager(httpClientProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
