package com.lantalio.connectedcar.dependencyinjection;

import com.lantalio.connectedcar.api.authenticationmanager.SessionAuthenticator;

import d.c.Factory;
import d.c.Preconditions;

import f.a.Provider;

import h.c.h.e.i_2;

/**
 * Supplies the SessionAuthenticator, passing it the value from the i_2 provider.
 */
public final class AuthenticationManagerFactory implements Factory<SessionAuthenticator> {
    private final AppModule module;
    private final Provider<i_2> httpClientProvider;

    public AuthenticationManagerFactory(AppModule module, Provider<i_2> httpClientProvider) {
        this.module = module;
        this.httpClientProvider = httpClientProvider;
    }

    public static AuthenticationManagerFactory create(AppModule module, Provider<i_2> httpClientProvider) {
        return new AuthenticationManagerFactory(module, httpClientProvider);
    }

    /**
     * The provider is resolved on every call, even though provideAuthenticationManager currently
     * returns SessionDetailsLoader without using that argument.
     */
    @Override
    public SessionAuthenticator get() {
        return Preconditions.checkNotNull(
                module.provideAuthenticationManager(httpClientProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
