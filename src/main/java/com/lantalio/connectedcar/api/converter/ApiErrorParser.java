package com.lantalio.connectedcar.api.converter;

import androidx.annotation.NonNull;

import com.lantalio.connectedcar.api.ApiResult;
import com.lantalio.connectedcar.api.ApiServiceFactory;

import g.c_2;

import i.h_2;
import i.t;
import i.u;

import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

/**
 * Parser for api errors.
 */
@SuppressWarnings("WeakerAccess")
public class ApiErrorParser {

    /**
     * Null only when the no-argument constructor was used.
     */
    private final ApiServiceFactory apiServiceFactory;

    /**
     * Creates a parser without a factory; {@link #parse(t, Class)} then returns null.
     */
    public ApiErrorParser() {
        apiServiceFactory = null;
    }

    public ApiErrorParser(@NonNull ApiServiceFactory apiServiceFactory) {
        this.apiServiceFactory = apiServiceFactory;
    }

    /**
     * Parse the error and return an ApiResult<T>
     *
     * @param response response to parse
     * @param tClass   type to parse to
     * @param <T>      type to parse to
     * @return parsed ApiResult<T> or null if not parsable
     */
    public <T> ApiResult<T> parse(t response, Class<T> tClass) {
        if (apiServiceFactory == null) {
            return null;
        }

        // Looked up on every call. A null Retrofit gives a null result instead of a parse.
        u retrofit = apiServiceFactory.getRetrofit();
        if (retrofit == null) {
            return null;
        }

        return parse(response, tClass, retrofit);
    }

    /**
     * Returns null only when the response has no error body. Otherwise it always returns a result.
     */
    public <T> ApiResult<T> parse(@NonNull t response,
                                  @NonNull Class<T> tClass,
                                  @NonNull u retrofit) {
        // No way to parse error body
        if (response.c() == null) {
            return null;
        }

        // Fetch converter
        h_2<ResponseBody, T> converter = retrofit.b(tClass, new Annotation[0]);

        // Retrieve raw response and clone
        c_2 copyClonedBody = response.c().source().n().clone();
        c_2 errorBody = copyClonedBody;

        // The converter reads the copy, which leaves the response's own error body unconsumed.
        ResponseBody clonedBody = ResponseBody
              .create(response.c().contentType(), errorBody.p());

        try {
            // Attempt conversion
            T result = converter.convert(clonedBody);
            return new ApiResult<>(result, response.b());
        } catch (Exception e) {
            // Any conversion failure yields a result with null data and the same response.b()
            // value. No exception escapes.
            return new ApiResult<>(null, response.b());
        }
    }
}
