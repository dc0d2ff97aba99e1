/*
 * Factory returning a new VoidResponseCallbackAlt on each get call, with the error parser taken
 * from its provider at that time.
 */
package com.lantalio.connectedcar.api.authenticationmanager;

import com.lantalio.connectedcar.api.converter.ApiErrorParser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoidResponseCallbackAltFactory implements Factory<VoidResponseCallbackAlt> {
  /**
   * Resolved lazily on each get call.
   */
  private final Provider<ApiErrorParser> errorParser;

  public VoidResponseCallbackAltFactory(Provider<ApiErrorParser> errorParser) {
    this.errorParser = errorParser;
  }

  @Override public VoidResponseCallbackAlt get() {
    return new VoidResponseCallbackAlt(errorParser.get());
  }

  /**
   * Static helper equivalent to calling the constructor.
   */
  public static VoidResponseCallbackAltFactory create(Provider<ApiErrorParser> errorParser) {
    return new VoidResponseCallbackAltFactory(errorParser);
  }
}
