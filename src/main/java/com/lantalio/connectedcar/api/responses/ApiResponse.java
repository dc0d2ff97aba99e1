/*
 * Moshi model pairing a single typed "data" value with an optional "errors" list.
 */
package com.lantalio.connectedcar.api.responses;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

import com.lantalio.connectedcar.api.models.ApiErrorInformation;

import java.util.List;

@Keep
public class ApiResponse<T> {

    @Json(name = "data")
    public T data;

    @Json(name = "errors")
    public List<ApiErrorInformation> errors;
}
