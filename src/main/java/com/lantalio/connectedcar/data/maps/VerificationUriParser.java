/*
 * Turns a verification link into a token request with the verification_token grant type, carrying
 * the link's verification_token query value.
 */
package com.lantalio.connectedcar.data.maps;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.api.models.ApiTokenRequest;

public class VerificationUriParser {
    @Nullable
    public ApiTokenRequest toTokenRequest(@Nullable Uri uri) {
        if (uri == null) {
            return null;
        }

        String verificationToken = uri.getQueryParameter("verification_token");

        // A missing or empty parameter yields null, just like a null URI, so no request is built.
        if (verificationToken == null || verificationToken.length() == 0) {
            return null;
        }

        ApiTokenRequest tokenRequest = new ApiTokenRequest();
        tokenRequest.grantType = ApiTokenRequest.GrantTypeEnum.verification_token.toString();
        tokenRequest.verificationToken = verificationToken;
        return tokenRequest;
    }
}
