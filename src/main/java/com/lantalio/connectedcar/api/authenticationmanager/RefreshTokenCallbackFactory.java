package com.lantalio.connectedcar.api.authenticationmanager;

import com.lantalio.connectedcar.api.ApiServiceFactory;
import com.lantalio.connectedcar.api.converter.ApiErrorParser;
import com.lantalio.connectedcar.data.queries.VehicleQueries;

import d.c.b_2;

import f.a.a;

/**
 * Each get() builds a new RefreshTokenCallback and fetches all four dependencies at that moment;
 * no instance is cached here.
 */
public final class RefreshTokenCallbackFactory implements b_2<RefreshTokenCallback> {
  private final a<ApiErrorParser> errorParser;

  private final a<VehicleQueries> dataQueries;

  private final a<SessionAuthenticator> authenticator;

  private final a<ApiServiceFactory> serviceLocator;

  public RefreshTokenCallbackFactory(
      a<ApiErrorParser> errorParser,
      a<VehicleQueries> dataQueries,
      a<SessionAuthenticator> authenticator,
      a<ApiServiceFactory> serviceLocator) {
    this.errorParser = errorParser;
    this.dataQueries = dataQueries;
    this.authenticator = authenticator;
    this.serviceLocator = serviceLocator;
  }

  @Override public RefreshTokenCallback get() {
    return new RefreshTokenCallback(errorParser.get(), dataQueries.get(), authenticator.get(), serviceLocator.get());
  }

  /**
   * Static shortcut for the constructor, with the same four dependencies in the same order.
   */
  public static RefreshTokenCallbackFactory create(
      a<ApiErrorParser> errorParser,
      a<VehicleQueries> dataQueries,
      a<SessionAuthenticator> authenticator,
      a<ApiServiceFactory> serviceLocator) {
    return new RefreshTokenCallbackFactory(errorParser, dataQueries, authenticator, serviceLocator);
  }
}
