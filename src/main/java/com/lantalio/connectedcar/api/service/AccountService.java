/*
 * Declares the Retrofit calls for account setup and sign-in: fetching account details,
 * registering, requesting a password reset, and obtaining tokens. Four methods post form fields to
 * the same token path and differ only in the grant_type value and the credential fields they send.
 */
package com.lantalio.connectedcar.api.service;

import com.lantalio.connectedcar.api.models.ApiAccountDetails;
import com.lantalio.connectedcar.api.models.ApiPasswordResetRequest;
import com.lantalio.connectedcar.api.models.ApiTokenData;
import com.lantalio.connectedcar.api.models.ApiUserData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AccountService
{
    @GET("accountdetails")
    Call<ApiAccountDetails> getAccountDetails();

    @POST("requestpasswordreset")
    Call<Void> requestPasswordReset(@Body ApiPasswordResetRequest requestBody);

    @POST("registration")
    Call<Void> register(@Body ApiUserData userData);

    /**
     * Fields marked encoded are sent exactly as passed, so callers must already form-encode
     * grant_type, the tokens and, in resetPassword, the new password.
     */
    @FormUrlEncoded
    @POST("token")
    Call<ApiTokenData> refreshToken(@Field(encoded = true, value = "grant_type") String grantType,
                                @Field(encoded = true, value = "refresh_token") String refreshToken);

    /**
     * Here username and password are not marked encoded, so Retrofit form-encodes them; only this
     * token call also asks for a JSON reply.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("token")
    Call<ApiTokenData> login(@Field(encoded = true, value = "grant_type") String grantType,
                            @Field("username") String username,
                            @Field("password") String password);

    @FormUrlEncoded
    @POST("token")
    Call<ApiTokenData> verifyToken(@Field(encoded = true, value = "grant_type") String grantType,
                            @Field(encoded = true, value = "verification_token") String verificationToken);

    @FormUrlEncoded
    @POST("token")
    Call<ApiTokenData> resetPassword(@Field(encoded = true, value = "grant_type") String grantType,
                            @Field(encoded = true, value = "reset_token") String resetToken,
                            @Field(encoded = true, value = "password") String password);
}
