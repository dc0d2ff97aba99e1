package com.lantalio.connectedcar.api.responses;

import androidx.annotation.Keep;

import c.h.a.e_2;

import com.lantalio.connectedcar.api.models.ApiErrorInformation;

import java.util.List;

/**
 * Unlike ApiListResponse, has no success check. Callers inspect data and errors themselves.
 */
@Keep
public class ApiResponse<T> {

    @e_2(name = "data")
    public T data;

    @e_2(name = "errors")
    public List<ApiErrorInformation> errors;
}
