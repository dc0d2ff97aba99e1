package com.lantalio.connectedcar.api.authenticationmanager;

import com.lantalio.connectedcar.api.ApiServiceFactory;
import com.lantalio.connectedcar.api.converter.ApiErrorParser;
import com.lantalio.connectedcar.data.queries.VehicleQueries;

import d.c.b_2;

import f.a.a;

/**
 * Each get() builds a new LoginCallback and fetches all four dependencies at that moment; no
 * instance is cached here.
 */
public final class LoginCallbackFactory implements b_2<LoginCallback> {
  private final a<ApiErrorParser> errorParser;

  private final a<VehicleQueries> dataQueries;

  private final a<SessionAuthenticator> authenticator;

  private final a<ApiServiceFactory> serviceLocator;

  public LoginCallbackFactory(
      a<ApiErrorParser> errorParser,
      a<VehicleQueries> dataQueries,
      a<SessionAuthenticator> authenticator,
      a<ApiServiceFactory> serviceLocator) {
    this.errorParser = errorParser;
    this.dataQueries = dataQueries;
    this.authenticator = authenticator;
    this.serviceLocator = serviceLocator;
  }

  @Override public LoginCallback get() {
    return new LoginCallback(errorParser.get(), dataQueries.get(), authenticator.get(), serviceLocator.get());
  }

  /**
   * Static shortcut for the constructor, with the same four dependencies in the same order.
   */
  public static LoginCallbackFactory create(
      a<ApiErrorParser> errorParser,
      a<VehicleQueries> dataQueries,
      a<SessionAuthenticator> authenticator,
      a<ApiServiceFactory> serviceLocator) {
    return new LoginCallbackFactory(errorParser, dataQueries, authenticator, serviceLocator);
  }
}
