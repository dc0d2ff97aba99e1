package com.lantalio.connectedcar.data.queries;

import com.lantalio.connectedcar.api.ApiServiceFactory;
import com.lantalio.connectedcar.api.converter.ApiErrorParser;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.network.QueryBuilder;

import d.c.b_2;

import f.a.a;

/**
 * Builds VehicleQueries from five providers. Each get() asks every provider again and returns a
 * new instance, so lastDtcRefresh and the service made in the constructor are never shared between
 * instances.
 */
public final class VehicleQueriesFactory implements b_2<VehicleQueries> {
    private final a<ApiServiceFactory> apiClientProvider;
    private final a<ApiErrorParser> vehicleApiProvider;
    private final a<QueryBuilder> queryParamsProvider;
    private final a<WorkExecutor> workExecutorProvider;
    private final a<Settings> settingsProvider;


    public VehicleQueriesFactory(a<ApiServiceFactory> apiClientProvider, a<ApiErrorParser> vehicleApiProvider, a<QueryBuilder> queryParamsProvider, a<WorkExecutor> workExecutorProvider, a<Settings> settingsProvider) {
        this.apiClientProvider = apiClientProvider;
        this.vehicleApiProvider = vehicleApiProvider;
        this.queryParamsProvider = queryParamsProvider;
        this.workExecutorProvider = workExecutorProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public VehicleQueries get() {
        return new VehicleQueries(
                apiClientProvider.get(),
                vehicleApiProvider.get(),
                queryParamsProvider.get(),
                workExecutorProvider.get(),
                settingsProvider.get()
        );
    }

    /**
     * Static form of the constructor. It only stores the providers and does not call them.
     */
    public static VehicleQueriesFactory create(a<ApiServiceFactory> apiClientProvider, a<ApiErrorParser> vehicleApiProvider, a<QueryBuilder> queryParamsProvider, a<WorkExecutor> workExecutorProvider, a<Settings> settingsProvider) {
        return new VehicleQueriesFactory(apiClientProvider, vehicleApiProvider, queryParamsProvider, workExecutorProvider, settingsProvider);
    }
}
