/*
 * Reads the user's SMS alert setting and writes it back with the same object type at the same
 * path; the update returns no body.
 */
package com.lantalio.connectedcar.api.service;

import com.lantalio.connectedcar.api.models.dto.DtoSmsAlertStatus;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface SmsAlertService
{
    @GET("user/smsAlerts")
    Call<DtoSmsAlertStatus> getSmsAlertStatus();

    @POST("user/smsAlerts")
    Call<Void> updateSmsAlertStatus(@Body DtoSmsAlertStatus dtoSmsAlertStatus);
}
