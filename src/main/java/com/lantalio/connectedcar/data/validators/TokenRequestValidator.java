/*
 * Validates a token request according to its grant type. isValid switches on the type and
 * delegates to a per-type check, and only the password and reset-password grants inspect
 * credentials.
 */
package com.lantalio.connectedcar.data.validators;

import androidx.annotation.NonNull;

import com.lantalio.connectedcar.api.models.ApiTokenRequest;

public class TokenRequestValidator implements Validator<ApiTokenRequest> {
   /**
    * Null until TokenRequestValidatorInjector sets it; only reset-password validation and
    * checkPassword use it.
    */
   protected CredentialValidator credentialValidator;

   public TokenRequestValidator() {
   }

   // <editor-fold desc="Grant type">
   private boolean isValidPasswordGrant(@NonNull ApiTokenRequest grant) {
      // A password grant needs a non-empty username and password, but the password does not have
      // to match the credential pattern.
      return ApiTokenRequest.GrantTypeEnum.valueOf(grant.grantType) == ApiTokenRequest.GrantTypeEnum.password && hasUsername(grant) && hasPassword(grant);
   }

   private boolean isValidRefreshTokenGrant(@NonNull ApiTokenRequest grant) {
      // Refresh-token and verification-token grants pass on their type alone; no other field is
      // checked.
      return ApiTokenRequest.GrantTypeEnum.valueOf(grant.grantType) == ApiTokenRequest.GrantTypeEnum.refresh_token;
   }

   private boolean isValidResetPasswordGrant(@NonNull ApiTokenRequest grant) {
      // Unlike a password grant, a reset-password grant needs the password to satisfy the
      // credential pattern, so an empty or malformed password fails.
      return ApiTokenRequest.GrantTypeEnum.valueOf(grant.grantType) == ApiTokenRequest.GrantTypeEnum.reset_password &&
            checkPassword(grant) == ValidationResult.VALID;
   }

   private boolean isValidVerificationTokenGrant(@NonNull ApiTokenRequest grant) {
      return ApiTokenRequest.GrantTypeEnum.valueOf(grant.grantType) == ApiTokenRequest.GrantTypeEnum.verification_token;
   }
   // </editor-fold>

   public boolean isValid(@NonNull ApiTokenRequest credentials) {
      boolean result;

      // Each helper repeats the type check, so a helper called directly with a different grant
      // type returns false.
      switch (ApiTokenRequest.GrantTypeEnum.valueOf(credentials.grantType)) {
         case password:
            result = isValidPasswordGrant(credentials);
            break;
         case refresh_token:
            result = isValidRefreshTokenGrant(credentials);
            break;
         case verification_token:
            result = isValidVerificationTokenGrant(credentials);
            break;
         case reset_password:
            result = isValidResetPasswordGrant(credentials);
            break;
         default:
            // Any grant type constant without a case above is rejected.
            result = false;
      }

      return result;
   }

   // <editor-fold desc="Credentials">
   public ValidationResult checkPassword(@NonNull ApiTokenRequest credentials) {
      return credentialValidator.validatePassword(credentials.password);
   }

   public boolean hasPassword(@NonNull ApiTokenRequest credentials) {
      return credentials.password != null && credentials.password.length() > 0;
   }

   public boolean hasUsername(@NonNull ApiTokenRequest credentials) {
      return credentials.username != null && credentials.username.length() > 0;
   }
   // </editor-fold>
}
