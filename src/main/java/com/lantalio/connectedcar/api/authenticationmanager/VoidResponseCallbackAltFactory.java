package com.lantalio.connectedcar.api.authenticationmanager;

import com.lantalio.connectedcar.api.converter.ApiErrorParser;

import d.c.b_2;

import f.a.a;

/**
 * Each get() returns a new VoidResponseCallbackAlt. Each one holds a single mutable callback, so
 * sharing one across calls would overwrite it.
 */
public final class VoidResponseCallbackAltFactory implements b_2<VoidResponseCallbackAlt> {
  private final a<ApiErrorParser> errorParser;

  public VoidResponseCallbackAltFactory(a<ApiErrorParser> errorParser) {
    this.errorParser = errorParser;
  }

  @Override public VoidResponseCallbackAlt get() {
    return new VoidResponseCallbackAlt(errorParser.get());
  }

  public static VoidResponseCallbackAltFactory create(a<ApiErrorParser> errorParser) {
    return new VoidResponseCallbackAltFactory(errorParser);
  }
}
