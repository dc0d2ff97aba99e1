/*
 * Posts an unsubscribe request for a notification subscription. The leading slash makes Retrofit
 * resolve the path from the host root, ignoring any path in the base URL.
 */
package com.lantalio.connectedcar.api.service;

import com.lantalio.connectedcar.api.models.dto.DtoNotificationSimpleSubscription;
import com.lantalio.connectedcar.core.helpers.pushes.models.DtoNotificationDevice;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NotificationUnsubscribeService
{
    @POST("/apps/connected-car/groups/unsubscribe")
    Call<DtoNotificationDevice> unsubscribe(@Body DtoNotificationSimpleSubscription dtoNotificationSimpleSubscription);
}
