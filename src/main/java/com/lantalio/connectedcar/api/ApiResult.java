/*
 * Holds an optional response value together with the HTTP status code, which the constructor turns
 * into an HttpStatus through HttpStatus.fromCode.
 */
package com.lantalio.connectedcar.api;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.data.types.HttpStatus;

public class ApiResult<T> {
    public @Nullable T value;
    public HttpStatus errorType;


    public ApiResult(@Nullable T data, int status) {
        this.value = data;
        this.errorType = HttpStatus.fromCode(status);
    }
}
