/*
 * Reads the current user, fetches a hash for the user from the encrypter path, and patches the
 * user with the same information type.
 */
package com.lantalio.connectedcar.api.service;

import com.lantalio.connectedcar.api.models.dto.DtoUserHash;
import com.lantalio.connectedcar.api.models.dto.DtoUserInformation;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;

public interface UserService
{
    @GET("user")
    Call<DtoUserInformation> getUser();

    @GET("encrypter/encrypt")
    Call<DtoUserHash> getUserHash();

    @PATCH("user")
    Call<Void> updateUser(@Body DtoUserInformation dtoUserInformation);
}
