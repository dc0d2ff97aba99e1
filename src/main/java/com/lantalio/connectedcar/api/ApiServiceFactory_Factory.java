/*
 * Supplies ApiServiceFactory instances to the Dagger object graph, holding one Provider for each
 * constructor argument. Each get() pulls values from all four providers and constructs a new
 * ApiServiceFactory, so any scoping is decided by whatever wraps this factory.
 */
package com.lantalio.connectedcar.api;

import android.content.Context;

import com.lantalio.connectedcar.api.interceptors.HeaderInterceptor;
import com.lantalio.connectedcar.api.interceptors.SessionInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiServiceFactory_Factory implements Factory<ApiServiceFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<HeaderInterceptor> headerInterceptorProvider;

  private final Provider<SessionInterceptor> sessionInterceptorProvider;

  private final Provider<TokenAuthenticator> authenticatorProvider;

  public ApiServiceFactory_Factory(
      Provider<Context> contextProvider,
      Provider<HeaderInterceptor> headerInterceptorProvider,
      Provider<SessionInterceptor> sessionInterceptorProvider,
      Provider<TokenAuthenticator> authenticatorProvider) {
    this.contextProvider = contextProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.sessionInterceptorProvider = sessionInterceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public ApiServiceFactory get() {
    // Provider order matches the constructor's parameter order; every call builds a new instance,
    // which resolves the base URL from preferences again.
    return new ApiServiceFactory(contextProvider.get(), headerInterceptorProvider.get(), sessionInterceptorProvider.get(), authenticatorProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved or constructed until get() is called.
   */
  public static ApiServiceFactory_Factory create(
      Provider<Context> contextProvider,
      Provider<HeaderInterceptor> headerInterceptorProvider,
      Provider<SessionInterceptor> sessionInterceptorProvider,
      Provider<TokenAuthenticator> authenticatorProvider) {
    return new ApiServiceFactory_Factory(contextProvider, headerInterceptorProvider, sessionInterceptorProvider, authenticatorProvider);
  }
}
