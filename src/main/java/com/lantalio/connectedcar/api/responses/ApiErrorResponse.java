/*
 * Moshi model of an error body, holding only the "errors" list. @Keep stops shrinking from
 * removing the field that reflection-based parsing fills.
 */
package com.lantalio.connectedcar.api.responses;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

import com.lantalio.connectedcar.api.models.ApiErrorInformation;

import java.util.List;

@Keep
public class ApiErrorResponse {

    @Json(name = "errors")
    protected List<ApiErrorInformation> errors;

    public List<ApiErrorInformation> getErrors() {
        return errors;
    }

    @Override
    public String toString() {
        // Prints only the class name with empty braces, "class ApiErrorResponse {\n}\n", without
        // the errors.
        StringBuilder sb = new StringBuilder();
        sb.append("class ").append(ApiErrorResponse.class.getSimpleName()).append(" {\n");
        sb.append("}\n");
        return sb.toString();
    }
}
