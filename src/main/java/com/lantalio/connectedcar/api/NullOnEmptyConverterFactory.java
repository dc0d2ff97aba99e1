/*
 * Wraps the next Retrofit response-body converter for the requested type. A body whose length is
 * zero yields null, and any other body goes to that delegate.
 */
package com.lantalio.connectedcar.api;

import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

class NullOnEmptyConverterFactory extends retrofit2.Converter.Factory {
  @Override
  public retrofit2.Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
    final retrofit2.Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
    // An empty response body converts to null instead of being parsed.
    return body -> {
        // Only an exact zero matches. A length of -1, meaning unknown, is still passed to the
        // delegate.
        if (body.contentLength() == 0) {
            return null;
        }
        return delegate.convert(body);
    };
  }
}
