package com.lantalio.connectedcar.api.converter;

import com.lantalio.connectedcar.api.ApiServiceFactory;

@SuppressWarnings("all")
public final class ApiErrorParser_Factory implements d.c.b_2<ApiErrorParser> {
    private final f.a.a<ApiServiceFactory> provider;

    public ApiErrorParser_Factory(f.a.a<ApiServiceFactory> provider) {
        this.provider = provider;
    }

    @Override
    public ApiErrorParser get() {
        return new ApiErrorParser(
                provider.get());
    }

    public static ApiErrorParser_Factory create(f.a.a<ApiServiceFactory> provider) {
        return new ApiErrorParser_Factory(provider);
    }
}
