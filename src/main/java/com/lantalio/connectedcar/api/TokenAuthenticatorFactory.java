package com.lantalio.connectedcar.api;

import com.lantalio.connectedcar.api.authenticationmanager.SessionAuthenticator;
import com.lantalio.connectedcar.api.interceptors.HeaderInterceptor;
import com.lantalio.connectedcar.core.Settings;

import d.c.b_2;

import f.a.a;

/**
 * Dagger-style factory that builds a new TokenAuthenticator on each get(), from three providers.
 */
public final class TokenAuthenticatorFactory implements b_2<TokenAuthenticator> {
  private final a<HeaderInterceptor> interceptorProvider;

  private final a<Settings> settingsProvider;

  private final a<SessionAuthenticator> sessionManagerProvider;

  public TokenAuthenticatorFactory(a<HeaderInterceptor> interceptorProvider,
      a<Settings> settingsProvider, a<SessionAuthenticator> sessionManagerProvider) {
    this.interceptorProvider = interceptorProvider;
    this.settingsProvider = settingsProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public TokenAuthenticator get() {
    return new TokenAuthenticator(interceptorProvider.get(), settingsProvider.get(), sessionManagerProvider.get());
  }

  public static TokenAuthenticatorFactory create(a<HeaderInterceptor> interceptorProvider,
      a<Settings> settingsProvider, a<SessionAuthenticator> sessionManagerProvider) {
    return new TokenAuthenticatorFactory(interceptorProvider, settingsProvider, sessionManagerProvider);
  }
}
