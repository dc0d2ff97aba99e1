/*
 * Creates TokenAuthenticator instances for Dagger from three providers: the header interceptor,
 * settings and the session authenticator. These are resolved on each get() and passed by position
 * to the package-private constructor. The returned authenticator has no base URL yet, so it
 * declines every challenge until setBaseUrl is called.
 */
package com.lantalio.connectedcar.api;

import com.lantalio.connectedcar.api.authenticationmanager.SessionAuthenticator;
import com.lantalio.connectedcar.api.interceptors.HeaderInterceptor;
import com.lantalio.connectedcar.core.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenAuthenticatorFactory implements Factory<TokenAuthenticator> {
  private final Provider<HeaderInterceptor> interceptorProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<SessionAuthenticator> sessionAuthenticatorProvider;

  public TokenAuthenticatorFactory(Provider<HeaderInterceptor> interceptorProvider,
      Provider<Settings> settingsProvider, Provider<SessionAuthenticator> sessionAuthenticatorProvider) {
    this.interceptorProvider = interceptorProvider;
    this.settingsProvider = settingsProvider;
    this.sessionAuthenticatorProvider = sessionAuthenticatorProvider;
  }

  @Override
  public TokenAuthenticator get() {
    return new TokenAuthenticator(interceptorProvider.get(), settingsProvider.get(), sessionAuthenticatorProvider.get());
  }

  /**
   * Static counterpart of the constructor. It takes the same three providers in the same order and
   * resolves none of them yet.
   */
  public static TokenAuthenticatorFactory create(Provider<HeaderInterceptor> interceptorProvider,
      Provider<Settings> settingsProvider, Provider<SessionAuthenticator> sessionAuthenticatorProvider) {
    return new TokenAuthenticatorFactory(interceptorProvider, settingsProvider, sessionAuthenticatorProvider);
  }
}
