package com.lantalio.connectedcar.api.authenticationmanager;

import com.lantalio.connectedcar.api.converter.ApiErrorParser;

import d.c.b_2;

import f.a.a;

/**
 * Each get() returns a new VoidResponseCallback. Each one holds a single mutable callback, so
 * sharing one across calls would overwrite it.
 */
public final class VoidResponseCallbackFactory implements b_2<VoidResponseCallback> {
  private final a<ApiErrorParser> errorParser;

  public VoidResponseCallbackFactory(a<ApiErrorParser> errorParser) {
    this.errorParser = errorParser;
  }

  @Override public VoidResponseCallback get() {
    return new VoidResponseCallback(errorParser.get());
  }

  public static VoidResponseCallbackFactory create(a<ApiErrorParser> errorParser) {
    return new VoidResponseCallbackFactory(errorParser);
  }
}
