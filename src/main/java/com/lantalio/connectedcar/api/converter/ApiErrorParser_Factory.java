/*
 * Dagger factory that builds an ApiErrorParser from an injected ApiServiceFactory. Each get() call
 * creates a new parser from a fresh provider.get() value, so nothing is cached here.
 */
package com.lantalio.connectedcar.api.converter;

import com.lantalio.connectedcar.api.ApiServiceFactory;

@SuppressWarnings("all")
public final class ApiErrorParser_Factory implements dagger.internal.Factory<ApiErrorParser> {
    private final javax.inject.Provider<ApiServiceFactory> provider;

    public ApiErrorParser_Factory(javax.inject.Provider<ApiServiceFactory> provider) {
        this.provider = provider;
    }

    @Override
    public ApiErrorParser get() {
        return new ApiErrorParser(
                provider.get());
    }

    /**
     * Static entry point that wraps the given provider without calling it; the provider is first
     * used on get().
     */
    public static ApiErrorParser_Factory create(javax.inject.Provider<ApiServiceFactory> provider) {
        return new ApiErrorParser_Factory(provider);
    }
}
