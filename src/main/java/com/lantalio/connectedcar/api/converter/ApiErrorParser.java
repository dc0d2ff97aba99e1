package com.lantalio.connectedcar.api.converter;

import androidx.annotation.NonNull;

import com.lantalio.connectedcar.api.ApiResult;
import com.lantalio.connectedcar.api.ApiServiceFactory;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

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
     * Creates a parser without a factory; {@link #parseError(Response, Class)} then returns null.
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
    public <T> ApiResult<T> parseError(Response response, Class<T> tClass) {
        if (apiServiceFactory == null) {
            return null;
        }

        // Looked up on every call. A null Retrofit gives a null result instead of a parse.
        Retrofit retrofit = apiServiceFactory.getRetrofit();
        if (retrofit == null) {
            return null;
        }

        return parseError(response, tClass, retrofit);
    }

    /**
     * Returns null only when the response has no error body. Otherwise it always returns a result.
     */
    public <T> ApiResult<T> parseError(@NonNull Response response,
                                  @NonNull Class<T> tClass,
                                  @NonNull Retrofit retrofit) {
        // No way to parse error body
        if (response.errorBody() == null) {
            return null;
        }

        // Fetch converter
        Converter<ResponseBody, T> converter = retrofit.responseBodyConverter(tClass, new Annotation[0]);

        // Retrieve raw response and clone
        Buffer errorBody = response.errorBody().source().buffer().clone();

        // The converter reads the copy, which leaves the response's own error body unconsumed.
        ResponseBody clonedBody = ResponseBody
              .create(response.errorBody().contentType(), errorBody.readByteArray());

        try {
            // Attempt conversion
            T result = converter.convert(clonedBody);
            return new ApiResult<>(result, response.code());
        } catch (Exception e) {
            // Any conversion failure yields a result with null data and the same response.code()
            // value. No exception escapes.
            return new ApiResult<>(null, response.code());
        }
    }
}
