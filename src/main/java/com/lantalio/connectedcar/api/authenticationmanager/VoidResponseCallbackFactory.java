/*
 * Creates a separate VoidResponseCallback for every get call, fetching the error parser from the
 * provider each time.
 */
package com.lantalio.connectedcar.api.authenticationmanager;

import com.lantalio.connectedcar.api.converter.ApiErrorParser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoidResponseCallbackFactory implements Factory<VoidResponseCallback> {
  private final Provider<ApiErrorParser> errorParser;

  public VoidResponseCallbackFactory(Provider<ApiErrorParser> errorParser) {
    this.errorParser = errorParser;
  }

  /**
   * Callers get distinct instances, so each can hold its own WorkToken.
   */
  @Override public VoidResponseCallback get() {
    return new VoidResponseCallback(errorParser.get());
  }

  /**
   * Static helper matching the constructor.
   */
  public static VoidResponseCallbackFactory create(Provider<ApiErrorParser> errorParser) {
    return new VoidResponseCallbackFactory(errorParser);
  }
}
