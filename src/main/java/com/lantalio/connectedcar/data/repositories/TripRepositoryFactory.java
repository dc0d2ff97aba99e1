/*
 * Builds TripRepository instances for Dagger injection. It holds one Provider per constructor
 * dependency, and each get call asks every provider for a value and constructs a new repository.
 * Whether those dependencies are shared or new each time depends on the providers. Repositories
 * made this way each build their own query field map from the QueryBuilder they are given, and
 * each gets its own lazily created trips service. The static create method only wraps the six
 * providers in a new factory and builds no repository itself.
 */
package com.lantalio.connectedcar.data.repositories;

import com.lantalio.connectedcar.api.ApiServiceFactory;
import com.lantalio.connectedcar.api.AuthenticationManager;
import com.lantalio.connectedcar.api.converter.ApiErrorParser;
import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.helpers.data.PaginationHelper;
import com.lantalio.connectedcar.network.QueryBuilder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TripRepositoryFactory implements Factory<TripRepository> {
  private final Provider<ApiServiceFactory> apiClientProvider;

  private final Provider<QueryBuilder> queryBuilderProvider;

  private final Provider<PaginationHelper> paginationHelperProvider;

  private final Provider<ApiErrorParser> apiErrorParserProvider;

  private final Provider<WorkExecutor> workExecutorProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public TripRepositoryFactory(
      Provider<ApiServiceFactory> apiClientProvider,
      Provider<QueryBuilder> queryBuilderProvider,
      Provider<PaginationHelper> paginationHelperProvider,
      Provider<ApiErrorParser> apiErrorParserProvider,
      Provider<WorkExecutor> workExecutorProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.apiClientProvider = apiClientProvider;
    this.queryBuilderProvider = queryBuilderProvider;
    this.paginationHelperProvider = paginationHelperProvider;
    this.apiErrorParserProvider = apiErrorParserProvider;
    this.workExecutorProvider = workExecutorProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  /**
   * Each call returns a new TripRepository, so state such as the cached service is not shared
   * between instances.
   */
  @Override
  public TripRepository get() {
    return new TripRepository(
        apiClientProvider.get(),
        queryBuilderProvider.get(),
        paginationHelperProvider.get(),
        apiErrorParserProvider.get(),
        workExecutorProvider.get(),
        authenticationManagerProvider.get());
  }

  /**
   * The arguments are stored unchanged; the providers are not called until get runs.
   */
  public static TripRepositoryFactory create(
      Provider<ApiServiceFactory> apiClientProvider,
      Provider<QueryBuilder> queryBuilderProvider,
      Provider<PaginationHelper> paginationHelperProvider,
      Provider<ApiErrorParser> apiErrorParserProvider,
      Provider<WorkExecutor> workExecutorProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new TripRepositoryFactory(
        apiClientProvider,
        queryBuilderProvider,
        paginationHelperProvider,
        apiErrorParserProvider,
        workExecutorProvider,
        authenticationManagerProvider);
  }
}
