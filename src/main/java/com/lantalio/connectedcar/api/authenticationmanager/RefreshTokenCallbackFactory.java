/*
 * Builds a fresh RefreshTokenCallback on each get call, pulling its error parser, vehicle queries,
 * authenticator and service factory from providers at that moment.
 */
package com.lantalio.connectedcar.api.authenticationmanager;

import com.lantalio.connectedcar.api.ApiServiceFactory;
import com.lantalio.connectedcar.api.converter.ApiErrorParser;
import com.lantalio.connectedcar.data.queries.VehicleQueries;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefreshTokenCallbackFactory implements Factory<RefreshTokenCallback> {
  /**
   * Providers are resolved on each get call, not when the factory is created.
   */
  private final Provider<ApiErrorParser> errorParser;

  private final Provider<VehicleQueries> dataQueries;

  private final Provider<SessionAuthenticator> authenticator;

  private final Provider<ApiServiceFactory> serviceLocator;

  public RefreshTokenCallbackFactory(
      Provider<ApiErrorParser> errorParser,
      Provider<VehicleQueries> dataQueries,
      Provider<SessionAuthenticator> authenticator,
      Provider<ApiServiceFactory> serviceLocator) {
    this.errorParser = errorParser;
    this.dataQueries = dataQueries;
    this.authenticator = authenticator;
    this.serviceLocator = serviceLocator;
  }

  /**
   * The new callback's constructor attaches services to the provided authenticator, so the
   * authenticator provider must not yield null.
   */
  @Override public RefreshTokenCallback get() {
    return new RefreshTokenCallback(errorParser.get(), dataQueries.get(), authenticator.get(), serviceLocator.get());
  }

  /**
   * Static creation helper taking the same arguments as the constructor.
   */
  public static RefreshTokenCallbackFactory create(
      Provider<ApiErrorParser> errorParser,
      Provider<VehicleQueries> dataQueries,
      Provider<SessionAuthenticator> authenticator,
      Provider<ApiServiceFactory> serviceLocator) {
    return new RefreshTokenCallbackFactory(errorParser, dataQueries, authenticator, serviceLocator);
  }
}
