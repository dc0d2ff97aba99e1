package com.lantalio.connectedcar.api;

import i.u;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

class NullOnEmptyConverterFactory extends i.h_2.a {
  @Override
  public i.h_2<ResponseBody, ?> a(Type type, Annotation[] annotations, u retrofit) {
    // The delegate is looked up once per type and reused for every body.
    final i.h_2<ResponseBody, ?> delegate = retrofit.a(this, type, annotations);
    // An empty response body converts to null instead of being parsed.
    return body -> {
        // An unknown length (-1) still goes to the delegate. Only a length of exactly 0 yields
        // null.
        if (body.contentLength() == 0) {
            return null;
        }
        return delegate.convert(body);
    };
  }
}
