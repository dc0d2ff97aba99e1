/*
 * Builds VehicleQueries for dependency injection by pulling each of its five dependencies from a
 * Provider. The constructor and create() only store the providers. get() asks each one for a value
 * at call time and passes the values on in constructor order.
 */
package com.lantalio.connectedcar.data.queries;

import com.lantalio.connectedcar.api.ApiServiceFactory;
import com.lantalio.connectedcar.api.converter.ApiErrorParser;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.network.QueryBuilder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VehicleQueriesFactory implements Factory<VehicleQueries> {
    private final Provider<ApiServiceFactory> apiClientProvider;
    private final Provider<ApiErrorParser> errorParserProvider;
    private final Provider<QueryBuilder> queryParamsProvider;
    private final Provider<WorkExecutor> workExecutorProvider;
    private final Provider<Settings> settingsProvider;


    public VehicleQueriesFactory(Provider<ApiServiceFactory> apiClientProvider, Provider<ApiErrorParser> errorParserProvider, Provider<QueryBuilder> queryParamsProvider, Provider<WorkExecutor> workExecutorProvider, Provider<Settings> settingsProvider) {
        this.apiClientProvider = apiClientProvider;
        this.errorParserProvider = errorParserProvider;
        this.queryParamsProvider = queryParamsProvider;
        this.workExecutorProvider = workExecutorProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public VehicleQueries get() {
        // A new VehicleQueries is built on each call, so each instance holds its own
        // lastDtcRefresh window.
        return new VehicleQueries(
                apiClientProvider.get(),
                errorParserProvider.get(),
                queryParamsProvider.get(),
                workExecutorProvider.get(),
                settingsProvider.get()
        );
    }

    /**
     * Does the same as the constructor.
     */
    public static VehicleQueriesFactory create(Provider<ApiServiceFactory> apiClientProvider, Provider<ApiErrorParser> errorParserProvider, Provider<QueryBuilder> queryParamsProvider, Provider<WorkExecutor> workExecutorProvider, Provider<Settings> settingsProvider) {
        return new VehicleQueriesFactory(apiClientProvider, errorParserProvider, queryParamsProvider, workExecutorProvider, settingsProvider);
    }
}
